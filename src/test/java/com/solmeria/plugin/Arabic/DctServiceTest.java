/*
 * Robolectric tests that build DctService, bind it and drive it only through the IDctService
 * proxy, as a keyboard would. The helpers wrap CandidateList for typing a word, asking for the
 * next word and committing one, and addUsDb teaches the service a word between calls. Some tests
 * also read or write the service's open databases directly. A fresh service is built and bound
 * before each test.
 */
package com.solmeria.plugin.Arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import com.solmeria.plugin.IDctService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DctServiceTest {
	/**
	 * Kept so tests can reach the service's database fields and its database paths.
	 */
	DctService svc;
	IDctService dct;

	@Before
	public void bind() {
		// create() runs the service's onCreate before onBind is called on it.
		svc = Robolectric.buildService(DctService.class).create().get();
		dct = IDctService.Stub.asInterface(svc.onBind(new Intent()));
	}

	// the keyboard's calls: typed text with nothing before it, and a commit
	List<String> cands(String typed, int qty) throws RemoteException {
		// Passes the typed text as all three text arguments, as when nothing precedes the word.
		return new ArrayList<String>(dct.CandidateList(typed, typed, typed, qty, true));
	}

	/**
	 * Makes one call per shorter prefix first, so the service sees letter-by-letter typing; for
	 * "كتا" it asks for "ك" and "كت", then returns the list for "كتا".
	 */
	List<String> type(String word) throws RemoteException {
		for (int i = 1; i < word.length(); i++) {
			cands(word.substring(0, i), 5);
		}
		return cands(word, 5);
	}

	List<String> next(String before) throws RemoteException {
		// The empty third argument asks for words that follow the text in before.
		return new ArrayList<String>(dct.CandidateList(before, before, "", 5, true));
	}

	void learn(String before) throws RemoteException {
		// Commits the last word: lastIndexOf gives -1 with no space, so "كتابي" commits itself and
		// "في البيت" commits "البيت".
		dct.addUsDb(before.substring(before.lastIndexOf(' ') + 1), before, 1, 0);
	}

	@Test
	public void bindInstallsAndOpensTheDictionaries() {
		for (String n : new String[] { "dcta.db", "dcta1.db", "dcta2.db", "dcta3.db", "usdb.db" }) {
			assertTrue(n, svc.getDatabasePath(n).exists());
		}
		for (SQLiteDatabase db : new SQLiteDatabase[] { svc.rDB, svc.rDB1, svc.rDB2, svc.rDB3, svc.uDB }) {
			assertTrue(db.isOpen());
		}
		Cursor c = svc.uDB.rawQuery("select name from sqlite_master where name like 'usTB%'", null);
		// Expects exactly 33 tables whose names begin with usTB.
		assertEquals(33, c.getCount());
		c.close();
	}

	@Test
	public void secondBindCopiesNothing() throws Exception {
		learn("كتابي");
		// This row goes straight into the installed file, so the second service finds "zqx" only
		// if its bind leaves existing files alone.
		svc.rDB.execSQL("insert into ARB32 values ('zqx', 1)");
		dct = IDctService.Stub.asInterface(Robolectric.buildService(DctService.class).create().get().onBind(new Intent()));
		assertEquals("zqx", cands("zq", 5).get(1));
		assertEquals("كتابي", cands("كتابي", 5).get(3));
	}

	@Test
	public void completesTheTypedWord() throws Exception {
		learn("كتابي");
		learn("كتابي");
		learn("كتاب");
		List<String> r = cands("كت", 5);
		// Only the first five entries have a fixed order; the rest are compared as a set.
		assertEquals(Arrays.asList("", "كتابي", "كت", "كتابي", "كتاب"), r.subList(0, 5));
		assertEquals(new HashSet<String>(Arrays.asList("كتب", "كتابة")), new HashSet<String>(r.subList(5, r.size())));
		// Asking for 3 still returns five entries here.
		assertEquals(5, cands("كت", 3).size());
	}

	@Test
	public void eachTierFindsItsOwnWords() throws Exception {
		String[][] t = { { "فيل", "فيلم" }, { "سيا", "سيارة" }, { "المس", "المستشفى" },
				{ "المتح", "المتحدة" }, { "والمد", "والمدرسة" } };
		for (String[] w : t) {
			// The typed prefix doubles as the failure message, naming the tier that failed.
			assertEquals(w[0], Arrays.asList("", w[1], w[0], w[1]), cands(w[0], 5));
		}
	}

	@Test
	public void firstMissGivesThePreviousListThenAWildcardCorrects() throws Exception {
		List<String> prev = type("كتا");
		List<String> r = cands("كتاو", 5);
		assertEquals("1", r.get(0));
		// From index 3 on, the list equals the one for the previous prefix.
		assertEquals(prev.subList(3, prev.size()), r.subList(3, r.size()));
		// the wildcard finds كتابة and كتاب; the one ending in the typed letter comes first
		assertEquals(Arrays.asList("2", "كتاب", "كتاوب", "كتاب", "كتابة"), cands("كتاوب", 5).subList(0, 5));
	}

	@Test
	public void splitsTwoWordsTypedTogether() throws Exception {
		List<String> r = type("فيالب");
		assertEquals("2", r.get(0));
		assertTrue(r.toString(), r.contains("في البيت"));
		// a known word from the three-letter tier
		r = type("سيارةجد");
		assertEquals("2", r.get(0));
		assertTrue(r.toString(), r.contains("سيارة جديد"));
		// a next word from ARB990/991 follows the first word, and only a found one
		assertEquals(Arrays.asList("2", "في والمدرسة", "فيوالمد", "في والمدرسة"), type("فيوالمد"));
		// Without a known first word, no split with "والمدرسة" is offered.
		assertFalse(type("كتوالمد").contains("والمدرسة"));
		learn("فيوم"); // فيو is now the prefix that matched, and the retry with في splits
		assertTrue(type("فيوالمد").contains("في والمدرسة"));
	}

	@Test
	public void predictsTheNextWord() throws Exception {
		learn("في البيت");
		learn("في الكتاب");
		assertEquals(Arrays.asList("0", "0", "الكتاب", "البيت"), next("في "));
	}

	@Test
	public void keepsFiveFollowersLatestFirstWithoutRepeats() throws Exception {
		for (String w : new String[] { "البيت", "الكتاب", "العالم", "اليوم", "الباب", "الناس", "العالم" }) {
			learn("في " + w);
		}
		// "العالم", committed again last, moves to the front and "البيت", the oldest, drops out,
		// leaving five.
		assertEquals(Arrays.asList("0", "0", "العالم", "الناس", "الباب", "اليوم", "الكتاب"), next("في "));
	}

	@Test
	public void learnsACommittedWord() throws Exception {
		learn("هو كتبت");
		assertTrue(cands("كتب", 5).contains("كتبت"));
		assertEquals(Arrays.asList("0", "0", "كتبت"), next("هو "));
	}

	@Test
	public void quotedWordIsCountedNotLinkedAndCTyp0LearnsNothing() throws Exception {
		dct.addUsDb("كتبت", "هو كتبت", 0, 0);
		assertFalse(cands("كتب", 5).contains("كتبت"));
		learn("هو \"كتبت\"");
		assertTrue(cands("\"كت", 5).contains("\"كتبت\""));
		// Only the two leading entries remain: the quoted word was not linked after "هو".
		assertEquals(Arrays.asList("0", "0"), next("هو "));
	}

	@Test
	public void forgetsALearnedWord() throws Exception {
		learn("كتبت");
		// Returns 1 when a learned word is removed.
		assertEquals(1, dct.delUsDb("", "كتبت"));
		assertFalse(cands("كتب", 5).contains("كتبت"));
	}

	@Test
	public void forgetClearsFollowersAndIgnoresUnknownWords() throws Exception {
		learn("في البيت");
		learn("في الكتاب");
		assertEquals(1, dct.delUsDb("", "البيت"));
		assertEquals(Arrays.asList("0", "0", "الكتاب"), next("في "));
		// Already-removed and empty words both give 0.
		assertEquals(0, dct.delUsDb("", "البيت"));
		assertEquals(0, dct.delUsDb("", ""));
	}

	@Test
	public void givesTheCandidateBarSettings() throws Exception {
		assertEquals(Arrays.asList("", "", "#395069", "#FFFFFF", "17", "3", "", "", "", ""), dct.GetData());
	}
}
