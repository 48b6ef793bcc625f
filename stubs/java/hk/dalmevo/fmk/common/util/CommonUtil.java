/*
 * Stand-in for the maker's framework class of the same name (not available here): XML (de)serialisation
 * of the session user with java.beans.XMLEncoder/XMLDecoder, and unique ids.
 */
package hk.dalmevo.fmk.common.util;

import hk.dalmevo.fmk.common.application.ApplicationData;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class CommonUtil {

	/** The only classes the XML may create: the user beans and the maps they hold. */
	private static final List<String> XML_CLASSES = Arrays.asList(JudiciaryUser.class.getName(),
			ApplicationData.class.getName(), "java.util.HashMap", "java.util.LinkedHashMap", "java.util.TreeMap");
	private static final List<String> XML_VALUE_ELEMENTS = Arrays.asList("string", "char", "null", "int", "long",
			"boolean");
	private static final Set<String> XML_PROPERTIES = new HashSet<String>();

	static {
		for (Class<?> clazz : new Class<?>[] { JudiciaryUser.class, ApplicationData.class }) {
			try {
				BeanInfo info = Introspector.getBeanInfo(clazz, Object.class);
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					if (pd.getWriteMethod() != null) {
						XML_PROPERTIES.add(pd.getName());
					}
				}
			} catch (IntrospectionException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private CommonUtil() {
	}

	/**
	 * Writes a JavaBean as XML with java.beans.XMLEncoder.
	 */
	public static String toXML(Object obj) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		final RuntimeException[] failure = new RuntimeException[1];
		XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0);
		encoder.setExceptionListener(e -> failure[0] = new IllegalArgumentException("Unable to write XML", e));
		encoder.writeObject(obj);
		encoder.close();
		if (failure[0] != null) {
			throw failure[0];
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Reads back an object written by {@link #toXML(Object)}; null gives null. The XML may only
	 * build the user beans and their maps (the text can come from a request), anything else is
	 * refused with an IllegalArgumentException before it is decoded.
	 */
	public static Object toXMLObject(String xml) {
		if (xml == null) {
			return null;
		}
		checkXML(xml);
		final RuntimeException[] failure = new RuntimeException[1];
		XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null,
				e -> failure[0] = new IllegalArgumentException("Unable to read XML", e), CommonUtil.class.getClassLoader());
		try {
			Object obj = decoder.readObject();
			if (failure[0] != null) {
				throw failure[0];
			}
			return obj;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("No object in XML", e);
		} finally {
			decoder.close();
		}
	}

	public static String generateID() {
		return UUID.randomUUID().toString();
	}

	private static void checkXML(String xml) {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Malformed XML: " + e.getMessage(), e);
		}
		if (!"java".equals(root.getTagName())) {
			throw new IllegalArgumentException("Not an XMLEncoder document");
		}
		checkElement(root);
	}

	private static void checkElement(Element element) {
		String tag = element.getTagName();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.item(i).getNodeName();
			String value = attrs.item(i).getNodeValue();
			boolean allowed;
			if ("java".equals(tag)) {
				allowed = "version".equals(name) || ("class".equals(name) && XMLDecoder.class.getName().equals(value));
			} else if ("object".equals(tag) || "void".equals(tag)) {
				allowed = "id".equals(name) || "idref".equals(name)
						|| ("class".equals(name) && "object".equals(tag) && XML_CLASSES.contains(value))
						|| ("property".equals(name) && "void".equals(tag) && XML_PROPERTIES.contains(value))
						|| ("method".equals(name) && "void".equals(tag) && "put".equals(value));
			} else {
				allowed = XML_VALUE_ELEMENTS.contains(tag) && "char".equals(tag) && "code".equals(name);
			}
			if (!allowed) {
				throw new IllegalArgumentException("XML not allowed: <" + tag + " " + name + "=\"" + value + "\">");
			}
		}
		if (!"java".equals(tag) && !"object".equals(tag) && !"void".equals(tag) && !XML_VALUE_ELEMENTS.contains(tag)) {
			throw new IllegalArgumentException("XML not allowed: <" + tag + ">");
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				checkElement((Element) child);
			}
		}
	}
}
