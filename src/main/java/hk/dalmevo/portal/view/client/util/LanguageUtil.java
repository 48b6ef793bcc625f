package hk.dalmevo.portal.view.client.util;

/**
 * This is utility class for language useage
 *
 *
 */
public class LanguageUtil {

    /**
    * Page language
    * */
    private static PageLanguage pageLanguage;

    /**
    * Page language type
    * */
    public enum PageLanguage {
        /**
         * The key values 1 to 3 and the short display names are fixed per constant; matchValueOf
         * compares against the constant names, not these labels.
         */
        TRADITIONAL_CHINESE(1, "繁"), SIMPLIFIED_CHINESE(2, "简"),
        ENGLISH(3, "EN");

        private final String languageName;
        private final int languageKey;

        private PageLanguage(int languageKey, String languageName) {
            this.languageName = languageName;
            this.languageKey = languageKey;
        }

        /**
        * Get string of language name
        * @return String
        * */
        public String getLanguageName() {
            return this.languageName;
        }

        /**
        * Get int of language key
        * @return int
        * */
        public int getLanguageKey() {
            return this.languageKey;
        }

        public static PageLanguage matchValueOf(String compareVal) {
            PageLanguage returnType = null;
            // Returns null for a null or unknown name, as the exception from valueOf is swallowed;
            // matching is case-sensitive.
            try {
                returnType = PageLanguage.valueOf(compareVal);
            } catch (Exception e) {
                //do nothing
            }
            return returnType;
        }
    }

    /**
    * Get current page language
    * @return PageLanguage
    * */
    public static PageLanguage getPageLanguage() {
        // English is the fallback until a language is set, and again after null is set.
        if (pageLanguage == null) {
            return PageLanguage.ENGLISH;
        }
        return pageLanguage;
    }

    /**
    * Set PageLanguage value into local class variable
    * @param pl - PageLanguage
    * */
    public static void setPageLanguage(PageLanguage pl) {
        pageLanguage = pl;
    }
}
