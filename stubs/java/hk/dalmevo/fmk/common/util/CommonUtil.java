/*
 * Stand-in for the maker's framework class of the same name (not available here): XML (de)serialisation
 * of the session user with java.beans.XMLEncoder/XMLDecoder, and unique ids.
 */
package hk.dalmevo.fmk.common.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CommonUtil {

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
	 * Reads back an object written by {@link #toXML(Object)}; null gives null.
	 */
	public static Object toXMLObject(String xml) {
		if (xml == null) {
			return null;
		}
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
}
