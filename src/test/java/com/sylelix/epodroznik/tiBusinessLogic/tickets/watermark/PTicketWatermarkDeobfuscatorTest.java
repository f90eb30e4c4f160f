package com.sylelix.epodroznik.tiBusinessLogic.tickets.watermark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class PTicketWatermarkDeobfuscatorTest {

	/** Gaps between gravels for this length: 51, 101, 51, repeating. */
	private static final int LENGTH = 20000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

	private ZipFile zipWithGravels() throws Exception {
		byte[] stream = new byte[LENGTH];
		int[] gaps = { 51, 101, 51 };
		int nextGravel = gaps[0];
		// The gravel positions run 51, 152, 203, 254, 355 and on: after the gravel at 51 the gap
		// index moves to 1, adding 101, then to 2 and 0, adding 51 each time.
		for (int i = 0, gap = 0; i < LENGTH; i++) {
			if (i == nextGravel) {
				stream[i] = (byte) 0xEE;
				gap = (gap + 1) % 3;
				nextGravel += gaps[gap];
			} else {
				// i % 127 keeps real bytes between 0 and 126, so none equals the gravel byte,
				// which is negative as a Java byte.
				stream[i] = (byte) (i % 127);
				payload.write(stream[i]);
			}
		}
		File file = new File(folder.getRoot(), "ticket.zip");
		ZipFile zip = new ZipFile(file);
		ZipParameters parameters = new ZipParameters();
		parameters.setFileNameInZip("watermark");
		// Tells zip4j the data comes from the stream passed to addStream rather than from a file
		// on disk; the entry name is what open looks up.
		parameters.setSourceExternalStream(true);
		zip.addStream(new ByteArrayInputStream(stream), parameters);
		// A fresh ZipFile on the same file, so the entry is read back from what was written to
		// disk.
		return new ZipFile(file);
	}

	private PTicketWatermarkDeobfuscator open() throws Exception {
		ZipFile zip = zipWithGravels();
		ZipInputStream in = zip.getInputStream(zip.getFileHeader("watermark"));
		// Given LENGTH, the size of the entry with its gravels included.
		return new PTicketWatermarkDeobfuscator(in, LENGTH);
	}

	private static byte[] readAll(PTicketWatermarkDeobfuscator in, boolean byteByByte) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With gaps of at most 101, a 700-byte buffer holds several gravels, so removing gravels
		// inside one bulk read is tested.
		byte[] buffer = new byte[700];
		int read;
		// Both forms of read signal the end with -1, which ends the loop.
		while ((read = byteByByte ? in.read() : in.read(buffer)) >= 0) {
			if (byteByByte) {
				out.write(read);
			} else {
				out.write(buffer, 0, read);
			}
		}
		return out.toByteArray();
	}

	@Test
	public void readingDropsTheGravelsAndReadingAfterCloseThrows() throws Exception {
		PTicketWatermarkDeobfuscator in = open();
		assertArrayEquals(payload.toByteArray(), readAll(in, false));
		in.close();
		// Reading after close is expected to throw IOException rather than return -1.
		assertThrows(IOException.class, () -> in.read(new byte[1]));
	}

	@Test
	public void readingByteByByteReadsOnPastGravels() throws Exception {
		byte[] read = readAll(open(), true);
		assertArrayEquals(payload.toByteArray(), read);
	}

	@Test
	public void skipCountsOnlyRealBytes() throws Exception {
		PTicketWatermarkDeobfuscator in = open();
		// The raw bytes 0 to 99 hold one gravel, at 51, so 99 real bytes are skipped and reading
		// resumes at payload index 99.
		assertEquals("one gravel among the first 100 bytes", 99, in.skip(100));
		byte[] all = payload.toByteArray();
		assertArrayEquals(Arrays.copyOfRange(all, 99, all.length), readAll(in, false));
	}
}
