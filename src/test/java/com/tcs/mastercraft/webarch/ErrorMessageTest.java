/*
 * Checks where error texts come from. ErrorMessage.getErrMsg reads a text file of lines that start
 * with a code. ExtErrorMessage.showMsg takes its text either from the Message itself or from the
 * file named by READFROM_FILE. errorFile writes into a per-test temporary folder.
 */
package com.tcs.mastercraft.webarch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tcs.mastercraft.mctype.errlib.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Error texts from a file and from the message itself.
 */
public class ErrorMessageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String errorFile() throws Exception {
		File file = folder.newFile("errors.txt");
		// The lines cover a zero-padded code, a code with no text, a repeated code 42 and a text
		// that starts with a digit.
		Files.write(file.toPath(), Arrays.asList("042 Zero padded", "42 Disk %s full", "7", "42 Duplicate", "8 8 bits"));
		return file.getPath();
	}

	/**
	 * Runs after each test so the properties set here don't reach other tests in the same JVM.
	 */
	@After
	public void clearProperties() {
		System.clearProperty("MC_FILEREAD");
		System.clearProperty("MC_LONGDESC");
		System.clearProperty("READFROM_FILE");
	}

	@Test
	public void getErrMsgReadsTheTextAfterTheFirstMatchingCode() throws Exception {
		String file = errorFile();
		// The zero-padded first line does not match 42, and the first matching line wins over the
		// later duplicate.
		assertEquals("Disk %s full", ErrorMessage.getErrMsg(42, file));
		// Only the code before the first space is split off, so the digit that starts the text
		// survives.
		assertEquals("8 bits", ErrorMessage.getErrMsg(8, file));
		// A code with no text and a code with no line both give the same default text.
		assertEquals("This Error has not been modeled", ErrorMessage.getErrMsg(7, file));
		assertEquals("This Error has not been modeled", ErrorMessage.getErrMsg(99, file));
	}

	@Test
	public void showMsgFromTheMessageFillsPlaceholders() {
		System.setProperty("MC_FILEREAD", "yes");
		System.setProperty("MC_LONGDESC", "NO");
		Message msg = new Message(3, "Can't copy %s to %s");
		msg.arg1 = "a.txt";
		msg.setLongDesc("long");
		// With MC_FILEREAD yes and MC_LONGDESC NO, the text comes from the message: arg1 fills the
		// first %s and the empty arg2 is shown as a placeholder. The apostrophe is escaped and the
		// long description is dropped.
		Vector<Message> shown = ExtErrorMessage.showMsg(msg);
		assertEquals(1, shown.size());
		assertEquals("Can\\'t copy a.txt to <not available>", shown.get(0).getShortDesc());
		assertNull(shown.get(0).getLongDesc());
	}

	@Test
	public void showMsgFromAFile() throws Exception {
		// The message's own text is empty, so the "Disk %s full" line for 42 is used and arg1
		// fills its %s.
		System.setProperty("READFROM_FILE", errorFile());
		Message msg = new Message(42, "");
		msg.arg1 = "C:";
		assertEquals("Disk C: full", ExtErrorMessage.showMsg(msg).get(0).getShortDesc());
	}
}
