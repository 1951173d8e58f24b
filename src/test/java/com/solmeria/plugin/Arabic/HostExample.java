package com.solmeria.plugin.Arabic;

import android.content.Intent;

import com.solmeria.plugin.IDctService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/*
 * A stand-in for the keyboard app, which is this plug-in's host
 * and is not in this project. Under Robolectric it binds DctService as the
 * keyboard does, types each word of -Dtext letter by letter, commits it and
 * asks for the next word, then forgets -Dforget if it is given.
 * An example, not a test: it asserts nothing, and the plain test run leaves it out.
 *   mvn -q test -Dtest=HostExample -Dtext="..." [-Dforget=word]
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		IDctService dct = IDctService.Stub.asInterface(Robolectric
				.buildService(DctService.class).create().get().onBind(new Intent()));
		System.out.println("GetData() = " + dct.GetData());
		String before = "";
		for (String w : System.getProperty("text", "").trim().split("\\s+")) {
			for (int i = 1; i <= w.length(); i++) {
				String typed = w.substring(0, i);
				// txt holds the whole line so far while typed holds only the current word, unlike
				// the tests, which pass the word alone.
				String txt = before + typed;
				System.out.println("CandidateList(\"" + txt + "\", \"" + txt + "\", \"" + typed
						+ "\", 5, true) = " + dct.CandidateList(txt, txt, typed, 5, true));
			}
			// The word is appended before addUsDb so the context ends with it; the space comes
			// after, so predict asks for what follows.
			before += w;
			dct.addUsDb(w, before, 1, 0);
			System.out.println("addUsDb(\"" + w + "\", \"" + before + "\", 1, 0)");
			before += " ";
			predict(dct, before);
		}
		String f = System.getProperty("forget");
		if (f != null) {
			// The whole line goes in as context along with the word to forget.
			System.out.println("delUsDb(\"" + before + "\", \"" + f + "\") = " + dct.delUsDb(before, f));
			predict(dct, before);
		}
	}

	private void predict(IDctService dct, String before) throws Exception {
		System.out.println("CandidateList(\"" + before + "\", \"" + before + "\", \"\", 5, true) = "
				+ dct.CandidateList(before, before, "", 5, true));
	}
}
