package com.obverio.protocol;

import static org.junit.Assert.assertEquals;

import com.obverio.AppState;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.protocol.command.MomCommandBuilder;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mom link's framing: what the app sends is what its own parser reads back. */
@RunWith(RobolectricTestRunner.class)
public class PacketParserTest {
	@After
	public void tearDown() throws InterruptedException {
		AppState.forget();
	}

	/**
	 * A switch command built as NetCommunication builds it, framed as the pool frames it for the
	 * LAN and the relay, in both packet layouts (below protocol version 2 flat, from 2 on under
	 * "l1Data"), arriving in one read after a stray footer and before an unfinished frame.
	 */
	@Test
	public void switchRequestParsesBackWithItsSeqAndFields() throws Exception {
		ConfigTask network = waitForNetwork();
		int seq = network.seq;
		MomCommandBuilder builder = network.getCommandBuilder("8000000000000001");
		builder.setRelayAction(0, "2", "2");
		builder.setNeedAck(0, true);
		String read = "x###" + "@@@" + builder.encode(0) + "###" + "$$$" + builder.encode(2) + "###" + "@@@{\"seq\":";

		List<ProtocolParser> packets = new PacketParser(read).getPackets();
		assertEquals(2, packets.size());
		for (int i = 0; i < 2; i++) {
			L1Data l1 = packets.get(i).getL1Packet();
			assertEquals(seq, packets.get(i).getSeq());
			assertEquals(seq, l1.getSeq());
			assertEquals("8000000000000001", l1.getSn());
			assertEquals("set", l1.getCmd());
			assertEquals(AppConfig.getFirmwareId(ObveRioApplication.getInstance()), l1.getFactoryId());
			assertEquals(i * 2, l1.getProtocolVersion());
		}
	}

	/** The pool the app starts in the background. */
	private static ConfigTask waitForNetwork() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		ConfigTask network;
		while ((network = ObveRioApplication.getInstance().getDataAbstract().getObveRioProtocol()) == null
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return network;
	}
}
