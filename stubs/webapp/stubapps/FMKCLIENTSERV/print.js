/*
 * Stand-in for the printing of the print service (project FMKCLIENTSERV), the application that the
 * portal keeps in its hidden print frame; loaded by FMKCLIENTSERV/index.html after ../app.js.
 * The portal's print init (PORTLET_PRINT_INIT_EVENT: PRINT_ID, PRINT_TYPE, PRINT_PRINTER_NAME) gets
 * PORTAL_PRINT_INIT_RESPONSE, with an error when no printer or print type is named. The print
 * (PORTLET_PRINT_EVENT: the same plus PRINT_PAYLOAD, the document in base64, and PRINT_COUNT) of an
 * initialised print id is printed into the page's job list (table #printJobs: print id, printer,
 * print type, copies, document text) and gets PORTAL_PRINT_RESPONSE, with an error when the print
 * id was not initialised, the count is not a positive number or the document is not base64.
 */
(function () {
	// the print ids initialised and not printed yet: their printer and print type
	var initialised = {};

	function answer(eventCode, printId, errorCd, errorMsg) {
		var msg = {'PRINT_ID': printId};
		if (errorCd != null) {
			msg['ERROR_CODE'] = errorCd;
			msg['ERROR_MSG'] = errorMsg;
		}
		portalEvent.send(eventCode, msg);
	}

	function addJob(cells) {
		var table = document.getElementById('printJobs');
		if (table == null) {
			table = document.createElement('table');
			table.id = 'printJobs';
			document.body.appendChild(table);
		}
		var row = table.insertRow(-1);
		for (var i = 0; i < cells.length; i++) {
			row.insertCell(-1).textContent = cells[i];
		}
	}

	function printInit(msg) {
		var printId = msg['PRINT_ID'];
		var printer = msg['PRINT_PRINTER_NAME'];
		var printType = msg['PRINT_TYPE'];
		if (!printer || !printType) {
			answer('PORTAL_PRINT_INIT_RESPONSE', printId, 'PRINTER_NOT_READY',
					'No printer or print type given: [' + printer + '], [' + printType + ']');
			return;
		}
		initialised[printId] = {'printer': printer, 'printType': printType};
		answer('PORTAL_PRINT_INIT_RESPONSE', printId);
	}

	function print(msg) {
		var printId = msg['PRINT_ID'];
		var job = initialised[printId];
		delete initialised[printId];
		var count = parseInt(msg['PRINT_COUNT'], 10);
		if (job == null) {
			answer('PORTAL_PRINT_RESPONSE', printId, 'PRINT_NOT_INITIALISED', 'Print [' + printId + '] was not initialised.');
			return;
		}
		if (!(count > 0)) {
			answer('PORTAL_PRINT_RESPONSE', printId, 'PRINT_COUNT_INVALID', 'Invalid number of copies [' + msg['PRINT_COUNT'] + '].');
			return;
		}
		var text;
		try {
			text = decodeURIComponent(escape(atob(msg['PRINT_PAYLOAD'])));
		} catch (e) {
			answer('PORTAL_PRINT_RESPONSE', printId, 'PRINT_DATA_INVALID', 'The document of print [' + printId + '] is not base64.');
			return;
		}
		addJob([printId, job.printer, job.printType, String(count), text]);
		answer('PORTAL_PRINT_RESPONSE', printId);
	}

	function onEvent(eventCode, valMap) {
		if (eventCode === 'PORTLET_PRINT_INIT_EVENT') {
			printInit(JSON.parse(valMap));
		} else if (eventCode === 'PORTLET_PRINT_EVENT') {
			print(JSON.parse(valMap));
		}
	}

	// the binding script (portalEvent) is loaded by ../app.js once the page's server side answers
	var wait = setInterval(function () {
		if (typeof portalEvent !== 'undefined') {
			clearInterval(wait);
			portalEvent.addListener(onEvent);
		}
	}, 50);
})();
