/*
 * Exit script of the portal's host page, put in the page by the portal once the page is built:
 * when the page is left (reloaded or closed), the portal closes the popup windows it opened.
 */
window.addEventListener('pagehide', function (event) {
	portalReloadOrClose('EXIT', event.type);
});
