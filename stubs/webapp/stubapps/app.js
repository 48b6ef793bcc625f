/*
 * Stand-in for the applications that the portal shows in tabs, portlets and popup windows (CMS,
 * LEAVE, ROSTER, LIBRARY and the print service FMKCLIENTSERV): the page of each is
 * stubapps/<project code>/index.html, which loads this script with its project code
 * (<script src="../app.js" data-proj="CMS">). The page gets its encrypted message (em) from its
 * server side (the stand-in servlet stubapps/em), binds itself to the portal through the binding
 * script /scriptService/portalevent.js?em=..., lists every event it sends and receives, and has a
 * button for each event that an application sends to the portal.
 */
(function () {
	var projCd = document.currentScript.getAttribute('data-proj');
	var projects = ['CMS', 'LEAVE', 'ROSTER', 'LIBRARY'];
	var base = document.currentScript.src.replace(/stubapps\/app\.js.*$/, '');
	// a popup window that this page opens: its function id and name, which its close request repeats
	var POPUP_FID = 'POPUP';
	var POPUP_WIN_NAME = 'stub';

	// the page's parameters: those of its URL, and those that the portal saved under the URL's event
	// code (pec), which the page's server side gives
	var params = {};
	window.location.search.replace(/[?&]([^=&#]+)=([^&#]*)/g, function (m, k, v) {
		params[k] = decodeURIComponent(v);
	});

	function param(name) {
		return params[name] != null ? params[name] : null;
	}

	function el(tag, attrs, text) {
		var e = document.createElement(tag);
		for (var k in attrs) {
			e.setAttribute(k, attrs[k]);
		}
		if (text != null) {
			e.textContent = text;
		}
		return e;
	}

	function log(text) {
		var list = document.getElementById('log');
		list.insertBefore(el('li', {}, text), list.firstChild);
	}

	function serverText(query, done) {
		var request = new XMLHttpRequest();
		request.open('GET', base + 'stubapps/em?' + query, true);
		request.onload = function () {
			if (request.status === 200) {
				done(request.responseText);
			} else {
				log('server: ' + request.status + ' ' + query);
			}
		};
		request.send();
	}

	function send(eventCode, valMap) {
		portalEvent.send(eventCode, valMap);
		log('sent ' + eventCode + ' ' + (typeof valMap === 'string' ? valMap : JSON.stringify(valMap)));
	}

	function target() {
		return document.getElementById('target').value;
	}

	function targetUrl(query) {
		return base + 'stubapps/' + target() + '/index.html' + (query ? '?' + query : '');
	}

	var controls = [
		['Init', function () {
			portalEvent.init();
			log('sent PORTAL_INIT');
		}],
		['Open tab', function () {
			send('PORTAL_OPEN_TAB', {'PROJ_CD': target(), 'URL': targetUrl('view=tab'), 'TAB_OPT': '1', 'EVENT_CODE': 'OPEN_BY_' + projCd});
		}],
		['Close tab', function () {
			send('PORTAL_CLOSE_TAB', {'PROJ_CD': projCd});
		}],
		['Change URL', function () {
			send('PORTAL_OPEN_TAB', {'PROJ_CD': projCd, 'URL': base + 'stubapps/' + projCd + '/index.html?view=changed', 'TAB_OPT': '1'});
		}],
		['Open window', function () {
			send('PORTAL_OPEN_WINDOW', {'PROJ_CD': target(), 'WINDOW_OPEN_TYPE': 'URL', 'URL': targetUrl('view=window'), 'FID': POPUP_FID,
				'WIN_NAME': POPUP_WIN_NAME, 'WINDOW_WIDTH': '640', 'WINDOW_HEIGHT': '480', 'EVENT_CODE': 'OPEN_BY_' + projCd});
		}],
		['Close window', function () {
			// in the popup window: closes itself; in its opener: closes the popup of the target project
			var proj = portalEvent.uid.indexOf('W-') === 0 ? projCd : target();
			send('PORTAL_CLOSE_WINDOW', {'PROJ_CD': proj, 'FID': POPUP_FID, 'WIN_NAME': POPUP_WIN_NAME});
		}],
		['Pass data', function () {
			send('PORTLET_EVENT_DATA_PASSING_MSG', {'PROJ_CD': target(), 'PRESENT_TYPE': 'PORTLET', 'EVENT_CODE': 'DATA_FROM_' + projCd,
				'PORTLET_EDP_MSG_SENDER_FID': param('fid')});
		}],
		['Pass data to tab', function () {
			send('PORTLET_EVENT_DATA_PASSING_MSG_ADV', {'PROJ_CD': target(), 'PRESENT_TYPE': 'TAB', 'URL': targetUrl('view=data'),
				'TAB_OPT': '1', 'EVENT_CODE': 'DATA_FROM_' + projCd, 'PORTLET_EDP_MSG_SENDER_FID': param('fid')});
		}],
		['Keep alive', function () {
			send('PORTAL_KEEP_ALIVE_EVENT_NOTIFY', {'PROJ_CD': projCd});
		}],
		['Screen size', function () {
			send('PORTAL_REQUEST_PORTAL_SCREEN_SIZE', {'PROJ_CD': projCd});
		}],
		['Reload', function () {
			send('PORTLET_RELOAD_EVENT_NOTIFY', {'PROJ_CD': projCd});
		}],
		['Server log', function () {
			send('SERVER_LOG_WARN', projCd + ' page says hello');
		}],
		['Auto logout', function () {
			send('PORTAL_AUTO_LOGOUT', {'PROJ_CD': projCd});
		}],
		['Print', function () {
			// one order: the alias and copies of the page's inputs, and a one-line document of the page's own
			var doc = projCd + ' page printed at ' + new Date().toISOString();
			send('PORTAL_PRINT', {'PRINT_ORDERS': [{'PRINT_ALIAS': document.getElementById('printAlias').value,
				'PRINT_PAYLOAD': btoa(doc), 'PRINT_COUNT': document.getElementById('printCount').value}]});
		}],
		['Secure message', function () {
			var event = document.getElementById('secureEvent').value;
			serverText('proj=' + projCd + '&event=' + event, function (em) {
				send('PORTLET_SECURE_MESSAGE', {'EM': em});
			});
		}]
	];

	function build() {
		document.title = projCd;
		var body = document.body;
		body.appendChild(el('h3', {}, projCd + (param('view') ? ' (' + param('view') + ')' : '') + (param('site') ? ' site ' + param('site') : '')));
		body.appendChild(el('div', {'id': 'frameInfo'}, 'uid ' + portalEvent.uid + ', page ' + param('pc') + ', fid ' + param('fid')));
		var select = el('select', {'id': 'target', 'title': 'target project'});
		var chosen = param('target') || (projCd === projects[0] ? projects[1] : projects[0]);
		projects.forEach(function (p) {
			var option = el('option', {'value': p}, p);
			option.selected = (p === chosen);
			select.appendChild(option);
		});
		body.appendChild(el('span', {}, 'target '));
		body.appendChild(select);
		var secure = el('select', {'id': 'secureEvent', 'title': 'secure event'});
		['PORTAL_REQUEST_SCREEN_SIZE', 'PORTAL_KEEP_ALIVE_EVENT_NOTIFY', 'PORTAL_OPEN_TAB'].forEach(function (e) {
			secure.appendChild(el('option', {'value': e}, e));
		});
		body.appendChild(el('span', {}, ' secure event '));
		body.appendChild(secure);
		body.appendChild(el('span', {}, ' print alias '));
		body.appendChild(el('input', {'id': 'printAlias', 'size': '10', 'value': 'RPT_A4'}));
		body.appendChild(el('span', {}, ' copies '));
		body.appendChild(el('input', {'id': 'printCount', 'size': '2', 'value': '1'}));
		var bar = el('div', {'id': 'controls'});
		controls.forEach(function (c) {
			var button = el('button', {'type': 'button'}, c[0]);
			button.addEventListener('click', c[1]);
			bar.appendChild(button);
		});
		body.appendChild(bar);
		body.appendChild(el('ul', {'id': 'log'}));

		portalEvent.addListener(function (eventCode, valMap) {
			log('received ' + eventCode + ' ' + valMap);
			// a secure message: its server side decrypts it
			if (valMap != null && valMap.indexOf('EM=') === 0) {
				serverText('em=' + encodeURIComponent(valMap.substring(3)), function (msg) {
					log('decrypted ' + eventCode + ' ' + msg);
				});
			}
		});
	}

	function bind() {
		// the page's server side gives the em with which the page loads the binding script
		serverText('proj=' + projCd, function (em) {
			var script = el('script', {'src': base + 'scriptService/portalevent.js?em=' + encodeURIComponent(em)});
			script.onload = function () {
				if (typeof portalEvent === 'undefined') {
					document.body.appendChild(el('p', {'id': 'unbound'}, 'Not bound to the portal.'));
				} else {
					build();
				}
			};
			document.head.appendChild(script);
		});
	}

	if (param('pec') != null) {
		serverText('pec=' + encodeURIComponent(param('pec')), function (saved) {
			var savedParams = JSON.parse(saved);
			for (var k in savedParams) {
				if (params[k] == null) {
					params[k] = savedParams[k];
				}
			}
			bind();
		});
	} else {
		bind();
	}
})();
