/*
 * Kinds a JudTab can be tagged with; JudTab only stores the value.
 */
package hk.dalmevo.portal.view.client.widget.tab;

public enum JudTabType {
    GWT, IFRAME
}
