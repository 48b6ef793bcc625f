/*
 * Script of the portal's host page (pages/restricted/intportal_web.html): the functions and values
 * that the portal's GWT module (client/util/JsUtil) uses on the top window.
 */

/* The portal's log level (0 off, 1 fatal ... 7 all), set by the module (JsUtil.setLogLevel) */
var logLevel = 7;

/* The id of the portal's div in this page */
var portalId = 'portalDiv';

/* The popup windows that the portal opened, by window name */
var popupWins = {};

/* The Porthole socket to each application frame, by the frame's name (its uid) */
var sockets = {};

function JsUtil_getPortalId() {
	return portalId;
}

function JsUtil_setPortalId(id) {
	portalId = id;
}

function setTitle(title) {
	document.title = title;
}

/* Takes the focus from the element that has it */
function outFocus() {
	if (document.activeElement && document.activeElement.blur) {
		document.activeElement.blur();
	}
}

/* Takes the focus from the frame named elementId (an application frame is named by its uid) */
function ieBlurFocus(elementId) {
	var frame = window.frames[elementId];
	if (frame) {
		frame.blur();
	}
}

/* Runs when a window that the portal opened natively gains the focus: the page has no style to change */
function changeStyle() {
}

/* Renames the class fromStyle to toStyle on every element of the page */
function changeAllStyleName(fromStyle, toStyle) {
	var elements = Array.prototype.slice.call(document.getElementsByClassName(fromStyle));
	for (var i = 0; i < elements.length; i++) {
		elements[i].classList.replace(fromStyle, toStyle);
	}
}

function consoleLog(str) {
	if (logLevel > 0 && window.console) {
		console.log(str);
	}
}

/* Keeps the server session alive: a request to the server with the session's cookie */
function extendSession() {
	var request = new XMLHttpRequest();
	request.open('GET', 'pages/restricted/proxy.html', true);
	request.send();
}

/* Opens winUrl in the popup window winName (or loads it into that window if it is open) */
function openPopupWin(winName, winUrl, winWidth, winHeight) {
	popupWins[winName] = window.open(winUrl, winName, 'width=' + winWidth + ',height=' + winHeight + ',resizable=yes,scrollbars=yes');
}

function isPopupWinAlive(winName) {
	var win = popupWins[winName];
	return win != null && !win.closed;
}

function closePopupWin(winName) {
	var win = popupWins[winName];
	if (win != null && !win.closed) {
		win.close();
	}
	delete popupWins[winName];
}

function closeAllPopupWins() {
	for (var winName in popupWins) {
		closePopupWin(winName);
	}
}

/*
 * Binds the application frame or popup window named uid, whose Porthole proxy page is proxyUrl: a message
 * {eventCode, valMap} that the application posts goes to the portal as
 * trigger_event(eventCode, uid, valMap). A frame is bound once; binding it again keeps its socket.
 */
function createSocket(uid, proxyUrl) {
	if (sockets[uid] == null) {
		var socket = new Porthole.WindowProxy(proxyUrl, uid);
		// Porthole finds only frames by name: a popup window uid is found among the popup windows
		socket.getTargetWindow = function () {
			return window.frames[uid] || popupWins[uid];
		};
		socket.addEventListener(function (messageEvent) {
			window.trigger_event(messageEvent.data.eventCode, uid, messageEvent.data.valMap);
		});
		sockets[uid] = socket;
	}
}

/* Posts the event eventCode with its message valMap to the application frame uid, if it is bound and there */
function fire(uid, eventCode, valMap) {
	var socket = sockets[uid];
	if (socket != null && socket.getTargetWindow() != null) {
		socket.post({'eventCode' : eventCode, 'valMap' : valMap});
	}
}

/* Posts the event eventCode with its message valMap to every bound application frame */
function fireAll(eventCode, valMap) {
	for (var uid in sockets) {
		fire(uid, eventCode, valMap);
	}
}
