/*
 * Checks that Helper.displayHelp shows the named page under the HelpServerId base in a new window
 * through the applet's context, and that a null page is rejected with E0038.
 */
package com.tcs.mastercraft.webarch.help;

import static org.junit.Assert.assertEquals;

import com.tcs.mastercraft.webarch.WebArchError;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Help shown through the applet's context; the test supplies the context in
 * the browser's place.
 */
public class HelperTest {

	@Test
	public void displayHelpShowsTheHelpPage() throws Exception {
		List<Object> shown = new ArrayList<Object>();
		// Each call on this context records its arguments, and each call on the stub returns this
		// context, so the applet reaches the recorder.
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletContext.class }, (proxy, method, args) -> {
					shown.addAll(Arrays.asList(args));
					return null;
				});
		AppletStub stub = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletStub.class }, (proxy, method, args) -> context);
		Applet applet = new Applet();
		applet.setStub(stub);
		System.setProperty("HelpServerId", "http://help.example/webarch/");

		Helper helper = new Helper(applet);
		helper.displayHelp("index.html");
		// The first recorded call got the base joined with the page name, and the target _blank,
		// which asks for a new window.
		assertEquals(Arrays.asList("http://help.example/webarch/index.html", "_blank"),
				Arrays.asList(shown.get(0).toString(), shown.get(1)));
		try {
			helper.displayHelp(null);
			throw new AssertionError("no error");
		} catch (WebArchError e) {
			assertEquals("E0038", e.getErrNo());
		}
	}
}
