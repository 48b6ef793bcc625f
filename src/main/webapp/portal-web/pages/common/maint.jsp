<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The maintenance page shown instead of an application under maintenance: the title, message and
     note of the application's maintenance config come as the parameters t, m and n. --%>
<%!
	private static String escape(String val) {
		return (val == null) ? "" : val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Maintenance</title>
</head>
<body>
<h2><%= escape(request.getParameter("t")) %></h2>
<p><%= escape(request.getParameter("m")) %></p>
<p><%= escape(request.getParameter("n")) %></p>
</body>
</html>
