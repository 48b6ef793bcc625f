package hk.dalmevo.portal.view.server.util;

/**
 * Utility function for server side. 
 */
public class ServerUtil {

	/**
	 * Escape HTML characters to plain text
	 * @param html the text to escape
	 * @return the escaped text, or null if html is null
	 */
    public static String escapeHtml(String html) {
        if (html == null) return null;
        
    	// The ampersand must be replaced first, or the ampersands added for the angle brackets
    	// would be escaped a second time. Quotes are left unchanged.
    	return html.replaceAll("&", "&amp;")
    			   .replaceAll("<", "&lt;")
    			   .replaceAll(">", "&gt;");
    }
    
    /**
     * Joins a context and a path with exactly one slash between them.
     */
    public static String concatContextAndPath(String context, String path){
        String result = null;
    	// A null path gives null; a null context with a non-null path throws.
    	if(path!=null){
    		result = context;
    		// This asks whether the context ends with a slash. For example, "/app" and "x" give
    		// "/app/x", and "/app/" and "/x" also give "/app/x". Only one slash is removed from
    		// the path, so repeated slashes are kept.
    		if(result.indexOf("/", result.length()-1)==-1){
    	    	if(path.indexOf("/")!=0){
    	    		result+="/"+path;
    	    	}else{
    	    		result+=path;
    	    	}
    		}else{
    	    	if(path.indexOf("/")!=0){
    	    		result+=path;
    	    	}else{
    	    		result+=path.substring(1);
    	    	}    			
    		}
    	}
    	return result;
    }
}
