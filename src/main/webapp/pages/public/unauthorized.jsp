<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The page of the unauthorised tab (UnauthTabContent): the reason comes as the parameter errmsg. --%>
<%!
	private static String escape(String val) {
		return (val == null) ? "" : val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Unauthorised</title>
</head>
<body>
<h2>You are not authorised to use this application.</h2>
<p><%= escape(request.getParameter("errmsg")) %></p>
</body>
</html>
