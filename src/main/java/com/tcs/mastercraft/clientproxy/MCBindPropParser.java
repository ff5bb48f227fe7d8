package com.tcs.mastercraft.clientproxy;

import com.tcs.mastercraft.mcutil.MasterCraftException;

import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads bindprop.xml from the class path when the class is loaded. Each
 * service element binds a mangled service name to its home name (the class
 * name of a POJO, the JNDI name of an EJB):
 * <pre>
 * &lt;bindprop&gt;&lt;service name="add(I;I)" home="example.AddService"/&gt;&lt;/bindprop&gt;
 * </pre>
 * Without the file the table stays empty.
 */
public class MCBindPropParser extends DefaultHandler {

	/** Mangled service name to home name */
	public static Hashtable<String, String> mcBindHash = new Hashtable<String, String>();

	static {
		// Runs once per class loader. A missing file leaves mcBindHash empty, while an unreadable
		// or malformed file makes class initialisation fail.
		try (InputStream in = MCBindPropParser.class.getClassLoader().getResourceAsStream("bindprop.xml")) {
			if (in != null) {
				SAXParserFactory.newInstance().newSAXParser().parse(in, new MCBindPropParser());
			}
		} catch (Exception e) {
			throw new MasterCraftException("Error encountered in reading bindprop.xml", e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("service")) {
			// A later service with the same name replaces the earlier home. A missing name or home
			// attribute gives null, and Hashtable.put throws NullPointerException for it.
			mcBindHash.put(attributes.getValue("name"), attributes.getValue("home"));
		}
	}
}
