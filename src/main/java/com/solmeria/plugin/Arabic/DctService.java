/*
 * Runs a bound Android service that offers word-completion candidates for the text being typed. It
 * draws on four read-only dictionary databases unpacked from gzip assets and on one writable
 * database of words the user has entered. onBind must run first: it creates or unpacks the
 * database files and opens the handles that every binder method reads. CandidateList looks the
 * typed prefix up in the user tables and then in dictionary tables chosen by its first one to five
 * characters; failing that, it tries splitting the input into two words and then single-wildcard
 * searches. addUsDb and delUsDb keep the user tables' use counts and following-word lists current,
 * and the binder's prlist, matchLevel and commonPrefix carry state from one CandidateList call to
 * the next.
 */
package com.solmeria.plugin.Arabic;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.RemoteException;

import com.solmeria.plugin.IDctService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class DctService extends Service {
	/**
	 * Helper and handle pairs. rDB is queried for the ARB tables picked by tableIndex, rDB1 for
	 * those picked by twoCharIndex and rDB2 for those picked by threeCharIndex. rDB3 serves both
	 * the tables picked by fourCharIndex and the ARB99 tables picked by fiveCharIndex. Every
	 * handle stays null until onBind opens it.
	 */
	MySQLiteHelper DBHlp = new MySQLiteHelper(this);
	SQLiteDatabase rDB;
	MySQLiteHelper1 DBHlp1 = new MySQLiteHelper1(this);
	SQLiteDatabase rDB1;
	MySQLiteHelper2 DBHlp2 = new MySQLiteHelper2(this);
	SQLiteDatabase rDB2;
	MySQLiteHelper3 DBHlp3 = new MySQLiteHelper3(this);
	SQLiteDatabase rDB3;
	/**
	 * uDB holds the usTB0 to usTB32 user tables. addUsDb and delUsDb close it before opening a
	 * writable handle and reassign it afterward, so other code must always read it through this
	 * field rather than keep its own copy.
	 */
	MySQLiteHelperu DBHlpu = new MySQLiteHelperu(this);
	SQLiteDatabase uDB;

	@Override
	public IBinder onBind(Intent intent) {
		// Each dictionary file is unpacked only when absent, so a copy already on the device is
		// kept across binds. copyDB decodes the asset as gzip data whatever its file extension.
		File f = getDatabasePath("dcta.db");
		if (!f.exists()) {
			copyDB(f, "ardct1s.jpg");
		}
		f = getDatabasePath("dcta1.db");
		if (!f.exists()) {
			copyDB(f, "ardct2s.jpg");
		}
		f = getDatabasePath("dcta2.db");
		if (!f.exists()) {
			copyDB(f, "ardct3s.jpg");
		}
		f = getDatabasePath("dcta3.db");
		if (!f.exists()) {
			copyDB(f, "ardct4s.jpg");
		}
		// The user database is built only when its file is missing. getWritableDatabase creates
		// the file, and the loop adds 33 tables, usTB0 to usTB32, one for each value tableIndex
		// can return: 0 to 31 for listed letters, 32 for anything else.
		f = getDatabasePath("usdb.db");
		if (!f.exists()) {
			SQLiteDatabase db = DBHlpu.getWritableDatabase();
			for (int i = 0; i < 33; i++) {
				// cr holds the word and c its use count, which addUsDb raises. af1 to af5 hold up
				// to five words that followed it, most recent first. Because every column is not
				// null, unused slots hold empty strings, and all readers test for "" rather than
				// null.
				String cTxt = "create table usTB" + i
						+ "(cr text not null, c integer not null, "
						+ "af1 text not null, af2 text not null, af3 text not null, "
						+ "af4 text not null, af5 text not null);";
				db.execSQL(cTxt);
			}
		}
		// The read handles are opened only after any file creation above, so they see the new
		// files. The binder methods query these fields and never open them, so a call made before
		// onBind has run would find null handles.
		rDB = DBHlp.getReadableDatabase();
		rDB1 = DBHlp1.getReadableDatabase();
		rDB2 = DBHlp2.getReadableDatabase();
		rDB3 = DBHlp3.getReadableDatabase();
		uDB = DBHlpu.getReadableDatabase();
		return myBinder;
	}

	/**
	 * A single stub serves every client, and its three fields persist across calls. prlist is the
	 * last list stored after a direct match or a miss. matchLevel counts consecutive CandidateList
	 * calls that found no direct prefix match. commonPrefix is the last input that did have one.
	 */
	private final IDctService.Stub myBinder = new IDctService.Stub() {
		List<String> prlist = null;
		int matchLevel = 0;
		String commonPrefix = "";

		// Deletes cTxt from the user tables and returns 1 only when its row is confirmed gone
		// afterward; every other path returns 0. An empty cTxt does nothing.
		@Override
		public int delUsDb(String preTxt, String cTxt) throws RemoteException {
			if (!cTxt.equals("")) {
				boolean ydq = false;
				if (cTxt.contains("\"")) {
					ydq = true;
				}
				// The row is looked up in the table picked by the word's first character, which is
				// the same table addUsDb inserts into.
				String aQry = "select cr from usTB" + tableIndex(cTxt.charAt(0))
						+ " where cr = ?";
				Cursor ac = uDB.rawQuery(aQry, new String[] { cTxt });
				int cc = ac.getCount();
				ac.close();
				// Returns 0 without writing when no row exists and either the word has no space or
				// a preceding text was given. A word containing a space with an empty preTxt goes
				// on to the delete even when no row was found.
				if ((!cTxt.contains(" ") || !preTxt.equals("")) && cc == 0) {
					return 0;
				}
				// The read handle is closed before the writable one is opened, and it is reopened
				// once the writes are done. Every later query in the binder goes through uDB, so
				// this close, write, reopen order must be kept on each path.
				uDB.close();
				SQLiteDatabase uc = DBHlpu.getWritableDatabase();
				uc.execSQL("delete from usTB" + tableIndex(cTxt.charAt(0))
						+ " where cr = ?", new Object[] { cTxt });
				// Unless the word contains a double quote, every table's af1 to af5 slots that
				// name it are blanked, so it stops being offered as a following word. The blanks
				// can leave gaps inside a list; addUsDb fills them on later entries.
				if (!ydq) {
					for (int i = 0; i < 33; i++) {
						uc.execSQL("update usTB" + i
								+ " set af1 = '' where af1 = ?", new Object[] { cTxt });
						uc.execSQL("update usTB" + i
								+ " set af2 = '' where af2 = ?", new Object[] { cTxt });
						uc.execSQL("update usTB" + i
								+ " set af3 = '' where af3 = ?", new Object[] { cTxt });
						uc.execSQL("update usTB" + i
								+ " set af4 = '' where af4 = ?", new Object[] { cTxt });
						uc.execSQL("update usTB" + i
								+ " set af5 = '' where af5 = ?", new Object[] { cTxt });
					}
				}
				uc.close();
				uDB = DBHlpu.getReadableDatabase();
				String qry = "select cr from usTB" + tableIndex(cTxt.charAt(0))
						+ " where cr = ?";
				Cursor uc1 = uDB.rawQuery(qry, new String[] { cTxt });
				int n = uc1.getCount();
				uc1.close();
				// A zero count confirms the delete. prlist is dropped so that the next miss in
				// CandidateList cannot hand back a stored list that still shows the word.
				if (n == 0) {
					prlist = null;
					return 1;
				}
			}
			return 0;
		}

		// Records that cTxt was entered: it bumps the word's use count, or inserts it with count
		// 1, and then moves it to the front of the following-word list of the word before it. A
		// cTyp of 0 records nothing. preWord cuts cTxt's length from the end of preTxt to find the
		// previous word, so preTxt must be at least that long.
		@Override
		public void addUsDb(String cTxt, String preTxt, int cTyp, int iIdx)
				throws RemoteException {
			if (cTyp == 0) {
				return;
			}
			preTxt = preWord(cTxt, preTxt);
			if (!cTxt.equals("")) {
				boolean ydq = false;
				if (cTxt.contains("\"")) {
					ydq = true;
				}
				String aQry = "select c from usTB" + tableIndex(cTxt.charAt(0))
						+ " where cr = ?";
				Cursor ac = uDB.rawQuery(aQry, new String[] { cTxt });
				int cc = -1;
				if (ac.getCount() > 0) {
					ac.moveToFirst();
					cc = ac.getInt(0);
				}
				ac.close();
				uDB.close();
				String val;
				SQLiteDatabase uc = DBHlpu.getWritableDatabase();
				// cc stays -1 when no row matched, which selects the insert; otherwise the count
				// is written back as cc + 1.
				if (cc > -1) {
					val = "update usTB" + tableIndex(cTxt.charAt(0))
							+ " set c = " + (cc + 1) + " where cr = ?";
					uc.execSQL(val, new Object[] { cTxt });
				} else {
					ContentValues values = new ContentValues();
					values.put("cr", cTxt);
					values.put("c", 1);
					values.put("af1", "");
					values.put("af2", "");
					values.put("af3", "");
					values.put("af4", "");
					values.put("af5", "");
					uc.insert("usTB" + tableIndex(cTxt.charAt(0)), null, values);
				}
				uc.close();
				uDB = DBHlpu.getReadableDatabase();
				// A word containing a double quote gets its own count, but addUsDb never links it
				// as a following word of another word.
				if (ydq) {
					return;
				}
				// preWord returns an empty string when fewer than two characters precede cTxt, and
				// then no neighbour list is touched.
				if (!preTxt.equals("")) {
					aQry = "select * from usTB" + tableIndex(preTxt.charAt(0))
							+ " where cr = ?";
					ac = uDB.rawQuery(aQry, new String[] { preTxt });
					cc = -1;
					String af1 = "", af2 = "", af3 = "", af4 = "", af5 = "";
					if (ac.getCount() > 0) {
						ac.moveToFirst();
						cc = ac.getInt(1);
						af1 = ac.getString(2);
						af2 = ac.getString(3);
						af3 = ac.getString(4);
						af4 = ac.getString(5);
						af5 = ac.getString(6);
					}
					ac.close();
					uDB.close();
					uc = DBHlpu.getWritableDatabase();
					// af1 to af5 form a most-recent-first list. cTxt goes to af1 and the entries
					// ahead of its old slot shift down one; its old slot, or else the first empty
					// one, absorbs the shift. If cTxt was absent and all five are full, the old
					// af5 drops off. For example, af = [x, y, z, '', ''] with cTxt = y takes the
					// af4-empty branch and writes [y, x, z, '', '']. Nothing is written when cTxt
					// is already af1.
					if (cc > -1) {
						if (!cTxt.equals(af1)) {
							Object[] args;
							if (af1.equals("")) {
								if (cTxt.equals(af2)) {
									val = "af1 = ?, af2= ''";
									args = new Object[] { cTxt };
								} else if (cTxt.equals(af3)) {
									val = "af1 = ?, af3= ''";
									args = new Object[] { cTxt };
								} else if (cTxt.equals(af4)) {
									val = "af1 = ?, af4= ''";
									args = new Object[] { cTxt };
								} else if (cTxt.equals(af5)) {
									val = "af1 = ?, af5= ''";
									args = new Object[] { cTxt };
								} else {
									val = "af1 = ?";
									args = new Object[] { cTxt };
								}
							} else if (af2.equals("")) {
								if (cTxt.equals(af3)) {
									val = "af1 = ?, af2= ?, af3= ''";
									args = new Object[] { cTxt, af1 };
								} else if (cTxt.equals(af4)) {
									val = "af1 = ?, af2= ?, af4= ''";
									args = new Object[] { cTxt, af1 };
								} else if (cTxt.equals(af5)) {
									val = "af1 = ?, af2= ?, af5= ''";
									args = new Object[] { cTxt, af1 };
								} else {
									val = "af1 = ?, af2= ?";
									args = new Object[] { cTxt, af1 };
								}
							} else if (af3.equals("")) {
								if (cTxt.equals(af2)) {
									val = "af1 = ?, af2= ?";
									args = new Object[] { cTxt, af1 };
								} else if (cTxt.equals(af4)) {
									val = "af1 = ?, af2= ?, af3= ?, af4= ''";
									args = new Object[] { cTxt, af1, af2 };
								} else if (cTxt.equals(af5)) {
									val = "af1 = ?, af2= ?, af3= ?, af5= ''";
									args = new Object[] { cTxt, af1, af2 };
								} else {
									val = "af1 = ?, af2= ?, af3= ?";
									args = new Object[] { cTxt, af1, af2 };
								}
							} else if (af4.equals("")) {
								if (cTxt.equals(af2)) {
									val = "af1 = ?, af2= ?";
									args = new Object[] { cTxt, af1 };
								} else if (cTxt.equals(af3)) {
									val = "af1 = ?, af2= ?, af3= ?";
									args = new Object[] { cTxt, af1, af2 };
								} else if (cTxt.equals(af5)) {
									val = "af1 = ?, af2= ?, af3= ?, af4= ?, af5= ''";
									args = new Object[] { cTxt, af1, af2, af3 };
								} else {
									val = "af1 = ?, af2= ?, af3= ?, af4= ?";
									args = new Object[] { cTxt, af1, af2, af3 };
								}
							} else {
								if (cTxt.equals(af2)) {
									val = "af1 = ?, af2= ?";
									args = new Object[] { cTxt, af1 };
								} else if (cTxt.equals(af3)) {
									val = "af1 = ?, af2= ?, af3= ?";
									args = new Object[] { cTxt, af1, af2 };
								} else if (cTxt.equals(af4)) {
									val = "af1 = ?, af2= ?, af3= ?, af4= ?";
									args = new Object[] { cTxt, af1, af2, af3 };
								} else {
									val = "af1 = ?, af2= ?, af3= ?, af4= ?, af5= ?";
									args = new Object[] { cTxt, af1, af2, af3, af4 };

								}
							}
							// The SET clause holds only fixed column text; the values travel in
							// bind. Its last slot is preTxt for the WHERE clause, so the order of
							// args must match the order of the placeholders in val.
							val = "update usTB" + tableIndex(preTxt.charAt(0))
									+ " set " + val + " where cr = ?";
							Object[] bind = new Object[args.length + 1];
							System.arraycopy(args, 0, bind, 0, args.length);
							bind[args.length] = preTxt;
							uc.execSQL(val, bind);
						}
					} else {
						// A previous word with no row gets one with count 1 and cTxt as its only
						// follower.
						ContentValues values = new ContentValues();
						values.put("cr", preTxt);
						values.put("c", 1);
						values.put("af1", cTxt);
						values.put("af2", "");
						values.put("af3", "");
						values.put("af4", "");
						values.put("af5", "");
						uc.insert("usTB" + tableIndex(preTxt.charAt(0)), null,
								values);
					}
					uc.close();
					uDB = DBHlpu.getReadableDatabase();
				}
			}
		}

		// Returns a list with three header slots followed by candidates. Slot 0 is a status: empty
		// after a direct prefix match, '2' after a two-word split, otherwise the current
		// matchLevel. Slot 1 is the suggested pick and slot 2 is the raw input ciTxt. Candidates
		// are added only while the list has fewer than qty + 2 entries, so qty = 5 allows at most
		// four. User tables are searched before dictionaries at every stage.
		@Override
		public List<String> CandidateList(String reText, String preText,
				String ciTxt, int qty, boolean sortable)
				throws RemoteException {
			String cTxt = ciTxt;
			List<String> cndlst = new ArrayList<String>();
			// An empty input means nothing is being composed, so the state is reset. The result is
			// ['0', '0'] followed by the non-empty af1 to af5 entries of the word before the
			// cursor, found from reText. This layout has two leading slots, not three.
			if (cTxt.equals("")) {
				matchLevel = 0;
				commonPrefix = "";
				cndlst.add("0");
				cndlst.add("0");
				cTxt = preWord(cTxt, reText);
				if (!cTxt.equals("")) {
					String aQry = "select * from usTB" + tableIndex(cTxt.charAt(0))
							+ " where cr = ?";
					Cursor uc = uDB.rawQuery(aQry, new String[] { cTxt });
					if (uc.getCount() > 0) {
						uc.moveToFirst();
						if (!uc.getString(2).equals("")) {
							cndlst.add(uc.getString(2));
						}
						if (!uc.getString(3).equals("")) {
							cndlst.add(uc.getString(3));
						}
						if (!uc.getString(4).equals("")) {
							cndlst.add(uc.getString(4));
						}
						if (!uc.getString(5).equals("")) {
							cndlst.add(uc.getString(5));
						}
						if (!uc.getString(6).equals("")) {
							cndlst.add(uc.getString(6));
						}
					}
					uc.close();
				}
				return cndlst;
			}
			cndlst.add("");
			cndlst.add("");
			cndlst.add("");
			boolean ydq = false;
			if (cTxt.contains("\"")) {
				ydq = true;
			}
			// indx picks the usTB and ARB tables from the first character. Each later dictionary
			// lookup is gated on the input being long enough and on it starting with a listed
			// letter or prefix.
			int indx = tableIndex(cTxt.charAt(0));
			boolean mf = false;
			// The bound pattern is the input followed by %, so only words starting with the input
			// match. Rows whose length equals the input come first, then the rest by descending
			// use count. Each query is limited to qty rows, and the loop also stops once the list
			// holds qty + 2 entries.
			String qry = "select cr from usTB" + indx + " where cr like ?"
					+ " order by (case when length(cr)="
					+ cTxt.length() + " then 1 else 2 end), c desc limit "
					+ qty;
			Cursor c = uDB.rawQuery(qry, new String[] { cTxt + "%" });
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					qry = c.getString(0);
					// A word already in the list is skipped, so a word found in both the user
					// table and a dictionary appears only once.
					if (!cndlst.contains(qry)) {
						if (cndlst.size() < qty + 2) {
							cndlst.add(qry);
						} else {
							break;
						}
					}
				} while (c.moveToNext());
			}
			c.close();
			if (cndlst.size() < qty + 2) {
				// ARB rows are ordered only by the exact-length test; the SQL sets no order within
				// each group.
				qry = "select * from ARB" + indx + " where arb like ?"
						+ " order by (case when length(arb)="
						+ cTxt.length() + " then 1 else 2 end) limit " + qty;
				c = rDB.rawQuery(qry, new String[] { cTxt + "%" });
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						qry = c.getString(0);
						if (!cndlst.contains(qry)) {
							if (cndlst.size() < qty + 2) {
								cndlst.add(qry);
							} else {
								break;
							}
						}
					} while (c.moveToNext());
				}
				c.close();
			}
			// The two- and three-letter tables are consulted only when isTwoLetterPrefixChar
			// accepts the first character, which is a narrower set than the one tableIndex maps.
			if (cndlst.size() < qty + 2 && cTxt.length() > 1
					&& isTwoLetterPrefixChar(cTxt.charAt(0))) {
				qry = "select * from ARB" + twoCharIndex(cTxt.substring(0, 2))
						+ " where arb like ?"
						+ " order by (case when length(arb)="
						+ cTxt.length() + " then 1 else 2 end) limit " + qty;
				c = rDB1.rawQuery(qry, new String[] { cTxt + "%" });
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						qry = c.getString(0);
						if (!cndlst.contains(qry)) {
							if (cndlst.size() < qty + 2) {
								cndlst.add(qry);
							} else {
								break;
							}
						}
					} while (c.moveToNext());
				}
				c.close();
			}
			if (cndlst.size() < qty + 2 && cTxt.length() > 2
					&& isTwoLetterPrefixChar(cTxt.charAt(0))) {
				qry = "select * from ARB" + threeCharIndex(cTxt.substring(0, 3))
						+ " where arb like ?"
						+ " order by (case when length(arb)="
						+ cTxt.length() + " then 1 else 2 end) limit " + qty;
				c = rDB2.rawQuery(qry, new String[] { cTxt + "%" });
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						qry = c.getString(0);
						if (!cndlst.contains(qry)) {
							if (cndlst.size() < qty + 2) {
								cndlst.add(qry);
							} else {
								break;
							}
						}
					} while (c.moveToNext());
				}
				c.close();
			}
			// The four-letter table needs one of the three-character starts listed in
			// startsWithArticlePrefix. The ARB99 tables below need one of the four-character
			// starts in startsWithSpecialPrefix. Both sets of tables are read through rDB3.
			if (cndlst.size() < qty + 2 && cTxt.length() > 3
					&& startsWithArticlePrefix(cTxt)) {
				qry = "select * from ARB" + fourCharIndex(cTxt.substring(0, 4))
						+ " where arb like ?"
						+ " order by (case when length(arb)="
						+ cTxt.length() + " then 1 else 2 end) limit " + qty;
				c = rDB3.rawQuery(qry, new String[] { cTxt + "%" });
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						qry = c.getString(0);
						if (!cndlst.contains(qry)) {
							if (cndlst.size() < qty + 2) {
								cndlst.add(qry);
							} else {
								break;
							}
						}
					} while (c.moveToNext());
				}
				c.close();
			}
			if (cndlst.size() < qty + 2 && cTxt.length() > 4
					&& startsWithSpecialPrefix(cTxt)) {
				qry = "select * from ARB99"
						+ fiveCharIndex(cTxt.substring(0, 5))
						+ " where arb like ?"
						+ " order by (case when length(arb)="
						+ cTxt.length() + " then 1 else 2 end) limit " + qty;
				c = rDB3.rawQuery(qry, new String[] { cTxt + "%" });
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						qry = c.getString(0);
						if (!cndlst.contains(qry)) {
							if (cndlst.size() < qty + 2) {
								cndlst.add(qry);
							} else {
								break;
							}
						}
					} while (c.moveToNext());
				}
				c.close();
			}

			String cdp = "";
			// More than three entries means at least one candidate was found. The input becomes
			// commonPrefix and matchLevel resets. If the exact input is among the candidates and
			// slot 1 is free, it becomes the pick and moves to the first candidate slot; otherwise
			// the first candidate becomes the pick.
			if (cndlst.size() > 3) {
				matchLevel = 0;
				commonPrefix = cTxt;
				int idx = cndlst.indexOf(cTxt);
				if (idx > 0) {
					if (cndlst.get(1).equals("")) {
						cndlst.set(1, cTxt);
						cndlst.remove(idx);
						cndlst.add(3, cTxt);
					}
				} else if (cndlst.get(1).equals("")) {
					cndlst.set(1, cndlst.get(3));
				}
				cndlst.set(2, ciTxt);
				// Only direct matches, misses that build a fresh list and reuses of the stored
				// list touch prlist; a split result is returned without being stored.
				prlist = cndlst;
				return cndlst;
			} else {
				// No direct match, so cdp becomes the part of the last matched input that still
				// fits. With commonPrefix 'abc': input 'abcx' keeps 'abc', 'ab' gives 'ab', and
				// 'abx' gives 'ab'. The test uses contains, so the prefix may sit anywhere in the
				// input. A commonPrefix of zero or one character is used only if the input
				// contains it; an empty one always yields an empty cdp.
				matchLevel++;
				if (commonPrefix.length() > 1) {
					if (cTxt.contains(commonPrefix)) {
						cdp = commonPrefix;
					} else if (cTxt.length() < commonPrefix.length()) {
						cdp = cTxt;
					} else {
						cdp = commonPrefix.substring(0,
								commonPrefix.length() - 1);
					}
				} else {
					if (cTxt.contains(commonPrefix)) {
						cdp = commonPrefix;
					}
				}
				// Try splitting the input into a known word plus the start of a next word
				if (cdp.length() > 1 && (commonPrefix.length() < cTxt.length())
						&& (cTxt.length() - cdp.length() > 1)) {
					// The split is tried only when cdp has at least two characters and the input
					// runs at least two characters past it. cdp must first be found as a whole
					// word, either in the user table or in a dictionary row with f under 10001.
					int idx;
					boolean found = false;
					int idx0 = tableIndex(cdp.charAt(0));
					String out = "select cr from usTB" + idx0
							+ " where cr = ? limit " + qty;
					c = uDB.rawQuery(out, new String[] { cdp });
					if (c.getCount() > 0) {
						found = true;
					}
					c.close();
					if (!found) {
						out = "select arb from ARB" + idx0 + " where arb = ?"
								+ " and f <10001 limit " + qty;
						c = rDB.rawQuery(out, new String[] { cdp });
						if (c.getCount() > 0) {
							found = true;
						}
						c.close();
						if (!found && cdp.length() > 1
								&& isTwoLetterPrefixChar(cdp.charAt(0))) {
							out = "select arb from ARB"
									+ twoCharIndex(cdp.substring(0, 2))
									+ " where upper(arb) = upper(?)"
									+ " and f <10001 limit " + qty;
							c = rDB1.rawQuery(out, new String[] { cdp });
							if (c.getCount() > 0) {
								found = true;
							}
							c.close();
							// f0 stays empty unless the three-letter step runs, and an empty or
							// three-character f0 fails the four-character test. So the four-letter
							// check only follows the three-letter one, and the five-letter check
							// only follows the four-letter one.
							String f0 = "";
							if (!found && cdp.length() > 2
									&& isTwoLetterPrefixChar(cdp.charAt(0))) {
								f0 = cdp.substring(0, 3);
								out = "select arb from ARB"
										+ threeCharIndex(f0)
										+ " where upper(arb) = upper(?)"
										+ " and f <10001 limit " + qty;
								c = rDB2.rawQuery(out, new String[] { cdp });
								if (c.getCount() > 0) {
									found = true;
								}
								c.close();
							}
							if (!found && cdp.length() > 3
									&& startsWithArticlePrefix(f0)) {
								f0 = cdp.substring(0, 4);
								out = "select arb from ARB"
										+ fourCharIndex(f0)
										+ " where upper(arb) = upper(?)"
										+ " and f <10001 limit " + qty;
								c = rDB3.rawQuery(out, new String[] { cdp });
								if (c.getCount() > 0) {
									found = true;
								}
								c.close();
							}
							if (!found && cdp.length() > 4
									&& startsWithSpecialPrefix(f0)) {
								f0 = cdp.substring(0, 5);
								out = "select arb from ARB99"
										+ fiveCharIndex(f0)
										+ " where upper(arb) = upper(?)"
										+ " and f <10001 limit " + qty;
								c = rDB3.rawQuery(out, new String[] { cdp });
								if (c.getCount() > 0) {
									found = true;
								}
								c.close();
							}
						}
					}

					// nwt is the rest of the input after cdp. Each word starting with nwt is
					// offered as cdp, a space and that word; with input 'abcde' and cdp 'abc',
					// candidates look like 'abc de...'. Dictionary rows here are limited to f
					// under 20001.
					String nwt = cTxt.substring(cdp.length());
					if (found) {
						if (!nwt.equals("")) {
							idx = tableIndex(nwt.charAt(0));

							qry = "select cr from usTB" + idx
									+ " where cr like ?"
									+ " order by (case when length(cr)="
									+ nwt.length() + " then 1 else 2 end), c desc limit "
									+ qty;
							c = uDB.rawQuery(qry, new String[] { nwt + "%" });
							if (c.getCount() > 0) {
								c.moveToFirst();
								do {
									qry = cdp + " " + c.getString(0);
									if (!cndlst.contains(qry)) {
										if (cndlst.size() < qty + 2) {
											cndlst.add(qry);
										} else {
											break;
										}
									}
								} while (c.moveToNext());
							}
							c.close();
							if (cndlst.size() < qty + 2) {
								qry = "select arb from ARB" + idx
										+ " where arb like ?"
										+ " and f <20001 order by (case when length(arb)="
										+ nwt.length() + " then 1 else 2 end) limit " + qty;
								c = rDB.rawQuery(qry, new String[] { nwt + "%" });
								if (c.getCount() > 0) {
									c.moveToFirst();
									do {
										qry = cdp + " " + c.getString(0);
										if (!cndlst.contains(qry)) {
											if (cndlst.size() < qty + 2) {
												cndlst.add(qry);
											} else {
												break;
											}
										}
									} while (c.moveToNext());
								}
								c.close();
							}
							if (cndlst.size() < qty + 2 && nwt.length() > 1
									&& isTwoLetterPrefixChar(nwt.charAt(0))) {
								qry = "select arb from ARB"
										+ twoCharIndex(nwt.substring(0, 2))
										+ " where arb like ?"
										+ " and f <20001 order by (case when length(arb)="
										+ nwt.length() + " then 1 else 2 end) limit " + qty;
								c = rDB1.rawQuery(qry, new String[] { nwt + "%" });
								if (c.getCount() > 0) {
									c.moveToFirst();
									do {
										qry = cdp + " " + c.getString(0);
										if (!cndlst.contains(qry)) {
											if (cndlst.size() < qty + 2) {
												cndlst.add(qry);
											} else {
												break;
											}
										}
									} while (c.moveToNext());
								}
								c.close();
							}
							if (cndlst.size() < qty + 2 && nwt.length() > 2
									&& isTwoLetterPrefixChar(nwt.charAt(0))) {
								qry = "select arb from ARB"
										+ threeCharIndex(nwt.substring(0, 3))
										+ " where arb like ?"
										+ " and f <20001 order by (case when length(arb)="
										+ nwt.length() + " then 1 else 2 end) limit " + qty;
								c = rDB2.rawQuery(qry, new String[] { nwt + "%" });
								if (c.getCount() > 0) {
									c.moveToFirst();
									do {
										qry = cdp + " " + c.getString(0);
										if (!cndlst.contains(qry)) {
											if (cndlst.size() < qty + 2) {
												cndlst.add(qry);
											} else {
												break;
											}
										}
									} while (c.moveToNext());
								}
								c.close();
							}
							if (cndlst.size() < qty + 2 && nwt.length() > 3
									&& startsWithArticlePrefix(nwt)) {
								qry = "select arb from ARB"
										+ fourCharIndex(nwt.substring(0, 4))
										+ " where arb like ?"
										+ " and f <20001 order by (case when length(arb)="
										+ nwt.length() + " then 1 else 2 end) limit " + qty;
								c = rDB3.rawQuery(qry, new String[] { nwt + "%" });
								if (c.getCount() > 0) {
									c.moveToFirst();
									do {
										qry = cdp + " " + c.getString(0);
										if (!cndlst.contains(qry)) {
											if (cndlst.size() < qty + 2) {
												cndlst.add(qry);
											} else {
												break;
											}
										}
									} while (c.moveToNext());
								}
								c.close();
							}
						}
					}
					// This ARB99 lookup compares through upper() on both sides, and it runs only
					// when cdp was found as a word.
					if (found && cndlst.size() < qty + 2 && nwt.length() > 4
							&& startsWithSpecialPrefix(nwt)) {
						qry = "select arb from ARB99"
								+ fiveCharIndex(nwt.substring(0, 5))
								+ " where upper(arb) like upper(?)"
								+ " and f <20001 order by (case when length(arb)="
								+ nwt.length() + " then 1 else 2 end)  limit " + qty;
						c = rDB3.rawQuery(qry, new String[] { nwt + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = cdp + " " + c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					// Any split candidate sets the status to '2'. ndp re-splits the raw input at
					// the length of the first candidate's first word: input 'abcde' with candidate
					// 'abc def' gives 'abc de'. If that exact text is in the list and slot 1 is
					// free, it becomes the pick and moves to the first candidate slot.
					// commonPrefix is left unchanged.
					if (cndlst.size() > 3) {
						cndlst.set(0, "2");
						String[] split = cndlst.get(3).split(" ");
						String ndp = cTxt.substring(0, split[0].length())
								+ " "
								+ cTxt.substring(split[0].length());
						idx = cndlst.indexOf(ndp);
						if (idx > 0) {
							if (cndlst.get(1).equals("")) {
								cndlst.set(1, ndp);
								cndlst.remove(idx);
								cndlst.add(3, ndp);
							}
						} else if (cndlst.get(1).equals("")) {
							cndlst.set(1, cndlst.get(3));
						}
						cndlst.set(2, ciTxt);
						return cndlst;
					}

					// The second split attempt drops cdp's last character. It now needs f under
					// 5001 to accept cdp as a dictionary word, stricter than the first attempt's
					// 10001.
					found = false;
					cdp = cdp.substring(0, cdp.length() - 1);
					idx0 = tableIndex(cdp.charAt(0));
					out = "select cr from usTB" + idx0 + " where cr = ?"
							+ " limit " + qty;
					c = uDB.rawQuery(out, new String[] { cdp });
					if (c.getCount() > 0) {
						found = true;
					}
					c.close();
					if (!found) {
						out = "select arb from ARB" + idx0
								+ " where upper(arb) = upper(?)"
								+ " and f <5001 limit " + qty;
						c = rDB.rawQuery(out, new String[] { cdp });
						if (c.getCount() > 0) {
							found = true;
						}
						c.close();
						if (!found && cdp.length() > 1
								&& isTwoLetterPrefixChar(cdp.charAt(0))) {
							out = "select arb from ARB"
									+ twoCharIndex(cdp.substring(0, 2))
									+ " where upper(arb) = upper(?)"
									+ " and f <5001 limit " + qty;
							c = rDB1.rawQuery(out, new String[] { cdp });
							if (c.getCount() > 0) {
								found = true;
							}
							c.close();
							// This is the same chain as in the first attempt: f0 must pass through
							// the three-letter step before the four- and five-letter steps can
							// run.
							String f0 = "";
							if (!found && cdp.length() > 2
									&& isTwoLetterPrefixChar(cdp.charAt(0))) {
								f0 = cdp.substring(0, 3);
								out = "select arb from ARB"
										+ threeCharIndex(f0)
										+ " where upper(arb) = upper(?)"
										+ " and f <5001 limit " + qty;
								c = rDB2.rawQuery(out, new String[] { cdp });
								if (c.getCount() > 0) {
									found = true;
								}
								c.close();
							}
							if (!found && cdp.length() > 3
									&& startsWithArticlePrefix(f0)) {
								f0 = cdp.substring(0, 4);
								out = "select arb from ARB"
										+ fourCharIndex(f0)
										+ " where upper(arb) = upper(?)"
										+ " and f <5001 limit " + qty;
								c = rDB3.rawQuery(out, new String[] { cdp });
								if (c.getCount() > 0) {
									found = true;
								}
								c.close();
							}
							if (!found && cdp.length() > 4
									&& startsWithSpecialPrefix(f0)) {
								f0 = cdp.substring(0, 5);
								out = "select arb from ARB99"
										+ fiveCharIndex(f0)
										+ " where upper(arb) = upper(?)"
										+ " and f <5001 limit " + qty;
								c = rDB3.rawQuery(out, new String[] { cdp });
								if (c.getCount() > 0) {
									found = true;
								}
								c.close();
							}
						}
					}

					// nwt now starts one character earlier. Since the first attempt required two
					// characters past cdp, nwt holds at least three here, so charAt(0) is in
					// range.
					nwt = cTxt.substring(cdp.length());
					if (found) {
						idx = tableIndex(nwt.charAt(0));

						qry = "select cr from usTB" + idx + " where cr like ?"
								+ " order by (case when length(cr)="
								+ nwt.length() + " then 1 else 2 end), c desc limit "
								+ qty;
						c = uDB.rawQuery(qry, new String[] { nwt + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = cdp + " " + c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
						if (cndlst.size() < qty + 2) {
							qry = "select arb from ARB" + idx
									+ " where arb like ?"
									+ " and f <20001 order by (case when length(arb)="
									+ nwt.length() + " then 1 else 2 end) limit " + qty;
							c = rDB.rawQuery(qry, new String[] { nwt + "%" });
							if (c.getCount() > 0) {
								c.moveToFirst();
								do {
									qry = cdp + " " + c.getString(0);
									if (!cndlst.contains(qry)) {
										if (cndlst.size() < qty + 2) {
											cndlst.add(qry);
										} else {
											break;
										}
									}
								} while (c.moveToNext());
							}
							c.close();
						}
						if (cndlst.size() < qty + 2 && nwt.length() > 1
								&& isTwoLetterPrefixChar(nwt.charAt(0))) {
							qry = "select arb from ARB"
									+ twoCharIndex(nwt.substring(0, 2))
									+ " where arb like ?"
									+ " and f <20001 order by (case when length(arb)="
									+ nwt.length() + " then 1 else 2 end) limit " + qty;
							c = rDB1.rawQuery(qry, new String[] { nwt + "%" });
							if (c.getCount() > 0) {
								c.moveToFirst();
								do {
									qry = cdp + " " + c.getString(0);
									if (!cndlst.contains(qry)) {
										if (cndlst.size() < qty + 2) {
											cndlst.add(qry);
										} else {
											break;
										}
									}
								} while (c.moveToNext());
							}
							c.close();
						}
						if (cndlst.size() < qty + 2 && nwt.length() > 2
								&& isTwoLetterPrefixChar(nwt.charAt(0))) {
							qry = "select arb from ARB"
									+ threeCharIndex(nwt.substring(0, 3))
									+ " where arb like ?"
									+ " and f <20001 order by (case when length(arb)="
									+ nwt.length() + " then 1 else 2 end) limit " + qty;
							c = rDB2.rawQuery(qry, new String[] { nwt + "%" });
							if (c.getCount() > 0) {
								c.moveToFirst();
								do {
									qry = cdp + " " + c.getString(0);
									if (!cndlst.contains(qry)) {
										if (cndlst.size() < qty + 2) {
											cndlst.add(qry);
										} else {
											break;
										}
									}
								} while (c.moveToNext());
							}
							c.close();
						}
						if (cndlst.size() < qty + 2 && nwt.length() > 3
								&& startsWithArticlePrefix(nwt)) {
							qry = "select arb from ARB"
									+ fourCharIndex(nwt.substring(0, 4))
									+ " where arb like ?"
									+ " and f <20001 order by (case when length(arb)="
									+ nwt.length() + " then 1 else 2 end) limit " + qty;
							c = rDB3.rawQuery(qry, new String[] { nwt + "%" });
							if (c.getCount() > 0) {
								c.moveToFirst();
								do {
									qry = cdp + " " + c.getString(0);
									if (!cndlst.contains(qry)) {
										if (cndlst.size() < qty + 2) {
											cndlst.add(qry);
										} else {
											break;
										}
									}
								} while (c.moveToNext());
							}
							c.close();
						}
					}
					if (found && cndlst.size() < qty + 2 && nwt.length() > 4
							&& startsWithSpecialPrefix(nwt)) {
						qry = "select * from ARB99"
								+ fiveCharIndex(nwt.substring(0, 5))
								+ " where arb like ?"
								+ " order by (case when length(arb)="
								+ nwt.length() + " then 1 else 2 end) limit " + qty;
						c = rDB3.rawQuery(qry, new String[] { nwt + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = cdp + " " + c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					// A split result from this attempt is finished by the same rules as the first
					// attempt's.
					if (cndlst.size() > 3) {
						cndlst.set(0, "2");
						String[] split = cndlst.get(3).split(" ");
						String ndp = cTxt.substring(0, split[0].length())
								+ " "
								+ cTxt.substring(split[0].length());
						idx = cndlst.indexOf(ndp);
						if (idx > 0) {
							if (cndlst.get(1).equals("")) {
								cndlst.set(1, ndp);
								cndlst.remove(idx);
								cndlst.add(3, ndp);
							}
						} else if (cndlst.get(1).equals("")) {
							cndlst.set(1, cndlst.get(3));
						}
						cndlst.set(2, ciTxt);
						return cndlst;
					}
				}
			}
			int idx;
			// On the first miss after a match, the stored list is returned again with status '1'
			// and the current input in slot 2, so the previous candidates stay on offer for one
			// more call. cndlst is cleared because only its header was built.
			if (matchLevel == 1 && prlist != null) {
				if (prlist.size() > 0) {
					prlist.set(0, matchLevel + "");
				}
				cndlst.clear();
				idx = prlist.indexOf(cTxt);
				if (idx > 0) {
					if (prlist.get(1).equals("")) {
						prlist.set(1, cTxt);
						prlist.remove(idx);
						prlist.add(3, cTxt);
					}
				} else if (prlist.get(1).equals("")) {
					prlist.set(1, prlist.get(3));
				}
				prlist.set(2, ciTxt);
				return prlist;
			}
			// On the first miss with no stored list, the result is ['1', ciTxt, ciTxt]. It is
			// stored, so later misses fall back to it.
			if (matchLevel == 1) {
				cndlst.clear();
				cndlst.add(0, matchLevel + "");
				cndlst.add(1, ciTxt);
				cndlst.add(2, ciTxt);
				prlist = cndlst;
				return cndlst;
			}
			// Fuzzy search: replace one character inside the common prefix by a wildcard
			if (!cdp.equals("") && cdp.length() < 6) {
				// fln is the f ceiling applied to the ARB, two-, three- and four-letter tables in
				// this loop; the ARB99 query here has no f filter.
				int fln;
				if (cdp.equals("") || cdp.length() > cTxt.length()) {
					fln = 50001;
				} else {
					fln = 20001;
				}
				// Each pass replaces one character of the prefix with a LIKE %, which matches any
				// run of characters rather than exactly one. It starts at cdp's last character and
				// moves left but never touches the first, so the table chosen from the first
				// character stays valid. For input 'abcde' and cdp 'abc', the patterns are 'ab%de'
				// and then 'a%cde'.
				for (int i = 0; i < cdp.length() - 1; i++) {
					String out = cTxt.substring(0, cdp.length() - 1 - i)
							+ "%"
							+ cTxt.substring(cdp.length() - i, cTxt.length());
					idx = tableIndex(out.charAt(0));

					qry = "select cr from usTB" + idx + " where cr like ?"
							+ " order by (case when length(cr)="
							+ out.length() + " then 1 else 2 end), c desc limit " + qty;
					c = uDB.rawQuery(qry, new String[] { out + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
					if (cndlst.size() < qty + 2) {
						qry = "select * from ARB" + idx + " where arb like ?"
								+ " and f <" + fln
								+ " order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 1
							&& isTwoLetterPrefixChar(out.charAt(0))) {
						qry = "select arb from ARB"
								+ twoCharIndex(out.substring(0, 2))
								+ " where arb like ? and f <"
								+ fln
								+ " order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB1.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 2
							&& isTwoLetterPrefixChar(out.charAt(0))) {
						qry = "select arb from ARB"
								+ threeCharIndex(out.substring(0, 3))
								+ " where arb like ? and f <"
								+ fln
								+ " order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB2.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 3
							&& startsWithArticlePrefix(out)) {
						qry = "select arb from ARB"
								+ fourCharIndex(out.substring(0, 4))
								+ " where arb like ? and f <"
								+ fln
								+ " order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB3.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 4
							&& startsWithSpecialPrefix(out)) {
						qry = "select * from ARB99"
								+ fiveCharIndex(out.substring(0, 5))
								+ " where arb like ?"
								+ " order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB3.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					// The first pattern that yields a candidate ends the loop, and mf then skips
					// the second wildcard pass.
					if (cndlst.size() > 3) {
						mf = true;
						break;
					}
				}
			}

			// Fuzzy search: replace one character after the common prefix by a wildcard
			if (!mf && !ydq && cdp.length() < cTxt.length()) {
				// Here the wildcard moves right through the characters after cdp: input 'abcde'
				// with cdp 'ab' tries 'ab%de', 'abc%e' and 'abcd%'. With an empty cdp the first
				// pattern starts with %, which tableIndex maps to table 32. Inputs containing a
				// double quote skip this pass.
				for (int i = 0; i < cTxt.length() - cdp.length(); i++) {
					String out = cTxt.substring(0, cdp.length() + i)
							+ "%"
							+ cTxt.substring(cdp.length() + 1 + i, cTxt.length());
					idx = tableIndex(out.charAt(0));

					qry = "select cr from usTB" + idx + " where cr like ?"
							+ " order by (case when length(cr)="
							+ out.length() + " then 1 else 2 end), c desc limit " + qty;
					c = uDB.rawQuery(qry, new String[] { out + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
					if (cndlst.size() < qty + 2) {
						qry = "select * from ARB" + idx + " where arb like ?"
								+ " and f <20001 order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 1
							&& isTwoLetterPrefixChar(out.charAt(0))) {
						qry = "select arb from ARB"
								+ twoCharIndex(out.substring(0, 2))
								+ " where arb like ?"
								+ " and f <20001 order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB1.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 2
							&& isTwoLetterPrefixChar(out.charAt(0))) {
						qry = "select arb from ARB"
								+ threeCharIndex(out.substring(0, 3))
								+ " where arb like ?"
								+ " and f <20001 order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB2.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 3
							&& startsWithArticlePrefix(out)) {
						qry = "select arb from ARB"
								+ fourCharIndex(out.substring(0, 4))
								+ " where arb like ?"
								+ " and f <20001 order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB3.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() < qty + 2 && out.length() > 4
							&& startsWithSpecialPrefix(out)) {
						qry = "select * from ARB99"
								+ fiveCharIndex(out.substring(0, 5))
								+ " where arb like ?"
								+ " order by (case when length(arb)="
								+ out.length() + " then 1 else 2 end) limit " + qty;
						c = rDB3.rawQuery(qry, new String[] { out + "%" });
						if (c.getCount() > 0) {
							c.moveToFirst();
							do {
								qry = c.getString(0);
								if (!cndlst.contains(qry)) {
									if (cndlst.size() < qty + 2) {
										cndlst.add(qry);
									} else {
										break;
									}
								}
							} while (c.moveToNext());
						}
						c.close();
					}
					if (cndlst.size() > 3) {
						break;
					}
				}
			}

			// A full list of qty + 2 entries is finished here. If the first candidate does not end
			// with the input's last character, the earliest later candidate that does is moved to
			// the first candidate slot. add(3, ...) shifts everything after it by one, hence
			// remove(idx4 + 1). For example, with the input ending in x and candidates at 3, 4 and
			// 5 ending in y, z and x, the one at 5 is inserted at 3 and removed from 6.
			if (cndlst.size() > qty + 1) {
				cndlst.set(0, matchLevel + "");
				if (!cndlst
						.get(3)
						.substring(cndlst.get(3).length() - 1)
						.equals(ciTxt
								.substring(ciTxt.length() - 1))) {
					int idx4 = -1;
					for (int i = 4; i < cndlst.size(); i++) {
						if (cndlst
								.get(i)
								.substring(cndlst.get(i).length() - 1)
								.equals(ciTxt
										.substring(ciTxt.length() - 1))) {
							idx4 = i;
							break;
						}
					}
					if (idx4 > -1) {
						cndlst.add(3, cndlst.get(idx4));
						cndlst.remove(idx4 + 1);
					}
				}
				if (cndlst.get(1).equals("")) {
					cndlst.set(1, cndlst.get(3));
				}
				cndlst.set(2, ciTxt);
				return cndlst;
			}
			// This last search runs plain prefix lookups on cdp alone, with no f limits. A partly
			// filled list keeps its wildcard candidates and these are added after them. When cdp
			// is empty, a partly filled list is dropped in favour of the fallback below.
			if (!cdp.equals("")) {
				c.close();
				qry = "select cr from usTB" + tableIndex(cdp.charAt(0)) + " where cr like ?"
						+ " order by (case when length(cr)="
						+ cdp.length() + " then 1 else 2 end), c desc limit " + qty;
				c = uDB.rawQuery(qry, new String[] { cdp + "%" });
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						qry = c.getString(0);
						if (!cndlst.contains(qry)) {
							if (cndlst.size() < qty + 2) {
								cndlst.add(qry);
							} else {
								break;
							}
						}
					} while (c.moveToNext());
				}
				c.close();
				if (cndlst.size() < qty + 2) {
					qry = "select arb from ARB" + tableIndex(cdp.charAt(0)) + " where arb like ?"
							+ " order by (case when length(arb)="
							+ cdp.length() + " then 1 else 2 end) limit " + qty;
					c = rDB.rawQuery(qry, new String[] { cdp + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
				}
				if (cndlst.size() < qty + 2 && cdp.length() > 1
						&& isTwoLetterPrefixChar(cdp.charAt(0))) {
					qry = "select arb from ARB" + twoCharIndex(cdp.substring(0, 2))
							+ " where arb like ?"
							+ " order by (case when length(arb)=" + cdp.length()
							+ " then 1 else 2 end) limit " + qty;
					c = rDB1.rawQuery(qry, new String[] { cdp + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
				}
				if (cndlst.size() < qty + 2 && cdp.length() > 2
						&& isTwoLetterPrefixChar(cdp.charAt(0))) {
					qry = "select arb from ARB" + threeCharIndex(cdp.substring(0, 3))
							+ " where arb like ?"
							+ " order by (case when length(arb)=" + cdp.length()
							+ " then 1 else 2 end) limit " + qty;
					c = rDB2.rawQuery(qry, new String[] { cdp + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
				}
				if (cndlst.size() < qty + 2 && cdp.length() > 3
						&& startsWithArticlePrefix(cdp)) {
					qry = "select arb from ARB" + fourCharIndex(cdp.substring(0, 4))
							+ " where arb like ?"
							+ " order by (case when length(arb)=" + cdp.length()
							+ " then 1 else 2 end) limit " + qty;
					c = rDB3.rawQuery(qry, new String[] { cdp + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
				}
				if (cndlst.size() < qty + 2 && cdp.length() > 4
						&& startsWithSpecialPrefix(cdp)) {
					qry = "select * from ARB99"
							+ fiveCharIndex(cdp.substring(0, 5))
							+ " where arb like ?"
							+ " order by (case when length(arb)="
							+ cdp.length() + " then 1 else 2 end) limit " + qty;
					c = rDB3.rawQuery(qry, new String[] { cdp + "%" });
					if (c.getCount() > 0) {
						c.moveToFirst();
						do {
							qry = c.getString(0);
							if (!cndlst.contains(qry)) {
								if (cndlst.size() < qty + 2) {
									cndlst.add(qry);
								} else {
									break;
								}
							}
						} while (c.moveToNext());
					}
					c.close();
				}
				// The list is finished by the same rules as a full one: status is matchLevel, a
				// candidate ending with the input's last character is promoted, and slot 1 falls
				// back to the first candidate.
				if (cndlst.size() > 3) {
					cndlst.set(0, matchLevel + "");
					if (!cndlst
							.get(3)
							.substring(cndlst.get(3).length() - 1)
							.equals(ciTxt
									.substring(ciTxt.length() - 1))) {
						int idx4 = -1;
						for (int i = 4; i < cndlst.size(); i++) {
							if (cndlst
									.get(i)
									.substring(cndlst.get(i).length() - 1)
									.equals(ciTxt
											.substring(ciTxt.length() - 1))) {
								idx4 = i;
								break;
							}
						}
						if (idx4 > -1) {
							cndlst.add(3, cndlst.get(idx4));
							cndlst.remove(idx4 + 1);
						}
					}
					if (cndlst.get(1).equals("")) {
						cndlst.set(1, cndlst.get(3));
					}
					cndlst.set(2, ciTxt);
					return cndlst;
				}
			}
			// Nothing usable was found. The stored list is returned with the current matchLevel as
			// status; without one, a fresh [matchLevel, ciTxt, ciTxt] list is stored and returned.
			if (prlist != null) {
				if (prlist.size() > 0) {
					prlist.set(0, matchLevel + "");
				}
				cndlst.clear();
				idx = prlist.indexOf(cTxt);
				if (idx > 0) {
					if (prlist.get(1).equals("")) {
						prlist.set(1, cTxt);
						prlist.remove(idx);
						prlist.add(3, cTxt);
					}
				} else if (prlist.get(1).equals("")) {
					prlist.set(1, prlist.get(3));
				}
				prlist.set(2, ciTxt);
				return prlist;
			} else {
				cndlst.clear();
				cndlst.add(0, matchLevel + "");
				cndlst.add(1, ciTxt);
				cndlst.add(2, ciTxt);
				prlist = cndlst;
				return cndlst;
			}
		}

		@Override
		public void sendKeys(String keys) throws RemoteException {
		}

		// Returns a fixed ten-entry list of constant strings; nothing in it depends on the
		// databases or on earlier calls.
		@Override
		public List<String> GetData() throws RemoteException {
			List<String> list = new ArrayList<String>();
			list.add("");
			list.add("");
			list.add("#395069");
			list.add("#FFFFFF");
			list.add("17");
			list.add("3");
			list.add("");
			list.add("");
			list.add("");
			list.add("");
			return list;
		}

	};

	// Returns the word written just before the text being composed
	private String preWord(String cTxt, String mPre) {
		// mCus is mPre with cTxt's length cut from its end, so mPre is treated as ending with the
		// composing text and must be at least that long, or substring throws. When fewer than two
		// characters are left, the result is empty.
		String tmp = "";
		int gidx = 0;
		String mCus = mPre.substring(0, mPre.length() - cTxt.length());
		if (mCus.length() > 1) {
			// For a trailing space after a separator, both characters are dropped and the run of
			// non-separators before them is taken, so 'hi. ' gives 'hi'.
			if (mCus.charAt(mCus.length() - 1) == ' ') {
				if (isSeperator(mCus.charAt(mCus.length() - 2))) {
					tmp = mCus.substring(0, mCus.length() - 2);
					for (int i = 1; i < tmp.length() + 1
							&& !isSeperator(tmp.charAt(tmp.length() - i)); i++) {
						gidx++;
					}
					tmp = tmp.substring(tmp.length() - gidx,
							tmp.length());
				} else {
					// For a trailing space after a word, counting starts at the character before
					// the space, so 'hi there ' gives 'there'.
					for (int i = 2; i < mCus.length() + 1
							&& !isSeperator(mCus.charAt(mCus.length() - i)); i++) {
						gidx++;
					}
					tmp = mCus
							.substring(mCus.length() - 1 - gidx,
									mCus.length() - 1);
				}
			} else if (isSeperator(mCus.charAt(mCus.length() - 1))) {
				// For a trailing separator with no space, the separator is dropped and the word
				// before it is taken.
				tmp = mCus.substring(0, mCus.length() - 1);
				for (int i = 1; i < tmp.length() + 1
						&& !isSeperator(tmp.charAt(tmp.length() - i)); i++) {
					gidx++;
				}
				tmp = tmp.substring(tmp.length() - gidx,
						tmp.length());
			} else {
				// Otherwise the trailing run of non-separators is returned, so 'ab cd' gives 'cd'.
				for (int i = 1; i < mCus.length() + 1
						&& !isSeperator(mCus.charAt(mCus.length() - i)); i++) {
					gidx++;
				}
				tmp = mCus.substring(mCus.length() - gidx,
						mCus.length());
			}
		}
		return tmp;
	}

	/**
	 * Accepts a character whose code equals one of the listed numbers plus 1536. The list is
	 * tableIndex's without 48, 56 and 64. CandidateList uses it to decide whether the two- and
	 * three-letter tables apply.
	 */
	private boolean isTwoLetterPrefixChar(char ch) {
		int[] zmcds = { 34, 35, 37, 39, 40, 42, 43, 44, 45, 46, 47, 49, 50, 51,
				52, 53, 54, 55, 57, 58, 65, 66, 67, 68, 69, 70, 71, 72, 74 };
		boolean fnd = false;
		for (int i = 0; i < zmcds.length; i++) {
			if (ch == zmcds[i] + 1536) {
				fnd = true;
				break;
			}
		}
		return fnd;
	}

	// Maps a first letter to its table number; 32 for any other character
	private int tableIndex(char ch) {
		int idx = 32;
		// Codes are offsets from 1536. A match returns the position in this 32-entry list, so
		// results run from 0 to 31, with 32 for anything else. Tables are numbered by position,
		// not by code, so reordering this list changes which usTB table each stored word belongs
		// to.
		int[] zmcds = { 34, 35, 37, 39, 40, 42, 43, 44, 45, 46, 47, 48, 49, 50,
				51, 52, 53, 54, 55, 56, 57, 58, 64, 65, 66, 67, 68, 69, 70, 71,
				72, 74 };
		for (int i = 0; i < zmcds.length; i++) {
			if (ch == zmcds[i] + 1536) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	/**
	 * Maps a two-character start to a table number: the first listed pair that the start does not
	 * sort above. Each pair becomes an exclusive upper bound by raising its second character by
	 * one, and String.compareTo works in UTF-16 code-unit order. For a made-up list {a,c},{b,a}:
	 * 'ab' and 'ac' give 0, 'ba' gives 1, and anything higher gets the default. Pairs must stay
	 * sorted. The default, 241, equals the pair count, so starts past the last pair get their own
	 * number.
	 */
	private int twoCharIndex(String bk) {
		char[][] zi = { { '\u0622', '\u064a' }, { '\u0623', '\u0629' },
				{ '\u0623', '\u062a' }, { '\u0623', '\u062c' },
				{ '\u0623', '\u062d' }, { '\u0623', '\u062e' },
				{ '\u0623', '\u0630' }, { '\u0623', '\u0632' },
				{ '\u0623', '\u0633' }, { '\u0623', '\u0635' },
				{ '\u0623', '\u0637' }, { '\u0623', '\u0639' },
				{ '\u0623', '\u0641' }, { '\u0623', '\u0642' },
				{ '\u0623', '\u0644' }, { '\u0623', '\u0645' },
				{ '\u0623', '\u0646' }, { '\u0623', '\u0648' },
				{ '\u0623', '\u064a' }, { '\u0625', '\u062a' },
				{ '\u0625', '\u062d' }, { '\u0625', '\u062f' },
				{ '\u0625', '\u0633' }, { '\u0625', '\u0639' },
				{ '\u0625', '\u0642' }, { '\u0625', '\u0644' },
				{ '\u0625', '\u0646' }, { '\u0625', '\u064a' },
				{ '\u0627', '\u0628' }, { '\u0627', '\u062a' },
				{ '\u0627', '\u062d' }, { '\u0627', '\u0630' },
				{ '\u0627', '\u0631' }, { '\u0627', '\u0633' },
				{ '\u0627', '\u0637' }, { '\u0627', '\u0639' },
				{ '\u0627', '\u0641' }, { '\u0627', '\u0642' },
				{ '\u0627', '\u0644' }, { '\u0627', '\u0646' },
				{ '\u0627', '\u0648' }, { '\u0627', '\u064a' },
				{ '\u0628', '\u0623' }, { '\u0628', '\u0626' },
				{ '\u0628', '\u0627' }, { '\u0628', '\u0629' },
				{ '\u0628', '\u062a' }, { '\u0628', '\u062c' },
				{ '\u0628', '\u062d' }, { '\u0628', '\u062f' },
				{ '\u0628', '\u0631' }, { '\u0628', '\u0633' },
				{ '\u0628', '\u0635' }, { '\u0628', '\u0638' },
				{ '\u0628', '\u063a' }, { '\u0628', '\u0640' },
				{ '\u0628', '\u0642' }, { '\u0628', '\u0643' },
				{ '\u0628', '\u0644' }, { '\u0628', '\u0645' },
				{ '\u0628', '\u0646' }, { '\u0628', '\u0648' },
				{ '\u0628', '\u064a' }, { '\u062a', '\u0624' },
				{ '\u062a', '\u0627' }, { '\u062a', '\u0628' },
				{ '\u062a', '\u062a' }, { '\u062a', '\u062c' },
				{ '\u062a', '\u062d' }, { '\u062a', '\u062e' },
				{ '\u062a', '\u0630' }, { '\u062a', '\u0631' },
				{ '\u062a', '\u0633' }, { '\u062a', '\u0634' },
				{ '\u062a', '\u0635' }, { '\u062a', '\u0637' },
				{ '\u062a', '\u0639' }, { '\u062a', '\u0640' },
				{ '\u062a', '\u0641' }, { '\u062a', '\u0642' },
				{ '\u062a', '\u0644' }, { '\u062a', '\u0645' },
				{ '\u062a', '\u0646' }, { '\u062a', '\u0647' },
				{ '\u062a', '\u0648' }, { '\u062c', '\u0622' },
				{ '\u062c', '\u0627' }, { '\u062c', '\u0631' },
				{ '\u062c', '\u0641' }, { '\u062c', '\u0646' },
				{ '\u062c', '\u0648' }, { '\u062c', '\u064a' },
				{ '\u062d', '\u0628' }, { '\u062d', '\u0632' },
				{ '\u062d', '\u0641' }, { '\u062d', '\u0648' },
				{ '\u062e', '\u062f' }, { '\u062e', '\u0640' },
				{ '\u062f', '\u0627' }, { '\u062f', '\u0635' },
				{ '\u062f', '\u0646' }, { '\u062f', '\u0648' },
				{ '\u062f', '\u064a' }, { '\u0631', '\u0628' },
				{ '\u0631', '\u063a' }, { '\u0631', '\u0648' },
				{ '\u0631', '\u064a' }, { '\u0632', '\u064a' },
				{ '\u0633', '\u0623' }, { '\u0633', '\u0627' },
				{ '\u0633', '\u062a' }, { '\u0633', '\u0633' },
				{ '\u0633', '\u0641' }, { '\u0633', '\u0644' },
				{ '\u0633', '\u0646' }, { '\u0633', '\u064a' },
				{ '\u0634', '\u0628' }, { '\u0634', '\u0634' },
				{ '\u0634', '\u0646' }, { '\u0634', '\u064a' },
				{ '\u0635', '\u063a' }, { '\u0636', '\u0645' },
				{ '\u0637', '\u0648' }, { '\u0639', '\u0628' },
				{ '\u0639', '\u0634' }, { '\u0639', '\u0642' },
				{ '\u0639', '\u0646' }, { '\u063a', '\u0631' },
				{ '\u063a', '\u064a' }, { '\u0641', '\u0627' },
				{ '\u0641', '\u062a' }, { '\u0641', '\u0631' },
				{ '\u0641', '\u0633' }, { '\u0641', '\u0640' },
				{ '\u0641', '\u0644' }, { '\u0641', '\u0648' },
				{ '\u0641', '\u064a' }, { '\u0642', '\u062f' },
				{ '\u0642', '\u0637' }, { '\u0642', '\u0647' },
				{ '\u0643', '\u0626' }, { '\u0643', '\u0628' },
				{ '\u0643', '\u0630' }, { '\u0643', '\u0631' },
				{ '\u0643', '\u063a' }, { '\u0643', '\u0644' },
				{ '\u0643', '\u0645' }, { '\u0643', '\u0647' },
				{ '\u0643', '\u0648' }, { '\u0643', '\u064a' },
				{ '\u0644', '\u0623' }, { '\u0644', '\u0625' },
				{ '\u0644', '\u0627' }, { '\u0644', '\u0628' },
				{ '\u0644', '\u062a' }, { '\u0644', '\u062c' },
				{ '\u0644', '\u062e' }, { '\u0644', '\u0631' },
				{ '\u0644', '\u0633' }, { '\u0644', '\u0636' },
				{ '\u0644', '\u0639' }, { '\u0644', '\u0640' },
				{ '\u0644', '\u0642' }, { '\u0644', '\u0644' },
				{ '\u0644', '\u0645' }, { '\u0644', '\u0646' },
				{ '\u0644', '\u0648' }, { '\u0644', '\u064a' },
				{ '\u0645', '\u0627' }, { '\u0645', '\u062a' },
				{ '\u0645', '\u062c' }, { '\u0645', '\u062d' },
				{ '\u0645', '\u062e' }, { '\u0645', '\u0630' },
				{ '\u0645', '\u0632' }, { '\u0645', '\u0633' },
				{ '\u0645', '\u0634' }, { '\u0645', '\u0638' },
				{ '\u0645', '\u0639' }, { '\u0645', '\u0640' },
				{ '\u0645', '\u0642' }, { '\u0645', '\u0643' },
				{ '\u0645', '\u0644' }, { '\u0645', '\u0645' },
				{ '\u0645', '\u0646' }, { '\u0645', '\u0647' },
				{ '\u0645', '\u0648' }, { '\u0645', '\u064a' },
				{ '\u0646', '\u0627' }, { '\u0646', '\u062b' },
				{ '\u0646', '\u062d' }, { '\u0646', '\u0631' },
				{ '\u0646', '\u0634' }, { '\u0646', '\u0639' },
				{ '\u0646', '\u0641' }, { '\u0646', '\u0645' },
				{ '\u0646', '\u0648' }, { '\u0647', '\u0626' },
				{ '\u0647', '\u0627' }, { '\u0647', '\u0633' },
				{ '\u0647', '\u0647' }, { '\u0647', '\u0649' },
				{ '\u0648', '\u0622' }, { '\u0648', '\u0623' },
				{ '\u0648', '\u0626' }, { '\u0648', '\u0627' },
				{ '\u0648', '\u0629' }, { '\u0648', '\u062a' },
				{ '\u0648', '\u062c' }, { '\u0648', '\u062d' },
				{ '\u0648', '\u0630' }, { '\u0648', '\u0632' },
				{ '\u0648', '\u0633' }, { '\u0648', '\u0635' },
				{ '\u0648', '\u0638' }, { '\u0648', '\u063a' },
				{ '\u0648', '\u0641' }, { '\u0648', '\u0642' },
				{ '\u0648', '\u0643' }, { '\u0648', '\u0644' },
				{ '\u0648', '\u0645' }, { '\u0648', '\u0646' },
				{ '\u0648', '\u0649' }, { '\u0648', '\u064a' },
				{ '\u064a', '\u0626' }, { '\u064a', '\u0627' },
				{ '\u064a', '\u0629' }, { '\u064a', '\u062a' },
				{ '\u064a', '\u062c' }, { '\u064a', '\u062d' },
				{ '\u064a', '\u062e' }, { '\u064a', '\u0631' },
				{ '\u064a', '\u0633' }, { '\u064a', '\u0635' },
				{ '\u064a', '\u0639' }, { '\u064a', '\u0640' },
				{ '\u064a', '\u0642' }, { '\u064a', '\u0644' },
				{ '\u064a', '\u0645' }, { '\u064a', '\u0646' },
				{ '\u064a', '\u0648' } };
		int rtn = 241;
		for (int i = 0; i < zi.length; i++) {
			if (bk.compareTo(Character.toString(zi[i][0])
					+ Character.toString((char) (zi[i][1] + 1))) < 0) {
				rtn = i;
				break;
			}
		}
		return rtn;
	}

	/**
	 * This is the same bucketing as twoCharIndex, over character triples. The default, 298, equals
	 * the number of triples, and the triples must stay in ascending order for the first-match
	 * search to pick the right bucket.
	 */
	private int threeCharIndex(String bk) {
		char[][] zi = { { '\u0623', '\u0628', '\u062f' },
				{ '\u0623', '\u062a', '\u062d' },
				{ '\u0623', '\u062a', '\u063a' },
				{ '\u0623', '\u062c', '\u0640' },
				{ '\u0623', '\u062e', '\u0628' },
				{ '\u0623', '\u0631', '\u0628' },
				{ '\u0623', '\u0632', '\u062a' },
				{ '\u0623', '\u0633', '\u0629' },
				{ '\u0623', '\u0633', '\u062a' },
				{ '\u0623', '\u0633', '\u0640' },
				{ '\u0623', '\u0635', '\u0627' },
				{ '\u0623', '\u0639', '\u0637' },
				{ '\u0623', '\u0641', '\u0640' },
				{ '\u0623', '\u0644', '\u0623' },
				{ '\u0623', '\u0644', '\u0633' },
				{ '\u0623', '\u0645', '\u0627' },
				{ '\u0623', '\u0646', '\u0629' },
				{ '\u0623', '\u0646', '\u0639' },
				{ '\u0623', '\u0647', '\u064a' },
				{ '\u0623', '\u0648', '\u0633' },
				{ '\u0623', '\u064a', '\u0636' },
				{ '\u0625', '\u0633', '\u0629' },
				{ '\u0625', '\u0633', '\u062a' },
				{ '\u0625', '\u0639', '\u062a' },
				{ '\u0625', '\u0646', '\u062a' },
				{ '\u0625', '\u0647', '\u05e6' },
				{ '\u0627', '\u0628', '\u0627' },
				{ '\u0627', '\u062a', '\u0634' },
				{ '\u0627', '\u062c', '\u0633' },
				{ '\u0627', '\u062d', '\u0635' },
				{ '\u0627', '\u062e', '\u0637' },
				{ '\u0627', '\u0631', '\u0628' },
				{ '\u0627', '\u0633', '\u0627' },
				{ '\u0627', '\u0633', '\u0629' },
				{ '\u0627', '\u0633', '\u062a' },
				{ '\u0627', '\u0634', '\u062a' },
				{ '\u0627', '\u0636', '\u0646' },
				{ '\u0627', '\u0639', '\u0645' },
				{ '\u0627', '\u0643', '\u0644' },
				{ '\u0627', '\u0644', '\u0622' },
				{ '\u0627', '\u0644', '\u0623' },
				{ '\u0627', '\u0644', '\u0625' },
				{ '\u0627', '\u0644', '\u0627' },
				{ '\u0627', '\u0644', '\u0628' },
				{ '\u0627', '\u0644', '\u062a' },
				{ '\u0627', '\u0644', '\u062b' },
				{ '\u0627', '\u0644', '\u062c' },
				{ '\u0627', '\u0644', '\u062d' },
				{ '\u0627', '\u0644', '\u062e' },
				{ '\u0627', '\u0644', '\u062f' },
				{ '\u0627', '\u0644', '\u0630' },
				{ '\u0627', '\u0644', '\u0631' },
				{ '\u0627', '\u0644', '\u0632' },
				{ '\u0627', '\u0644', '\u0633' },
				{ '\u0627', '\u0644', '\u0635' },
				{ '\u0627', '\u0644', '\u0636' },
				{ '\u0627', '\u0644', '\u0638' },
				{ '\u0627', '\u0644', '\u0639' },
				{ '\u0627', '\u0644', '\u063f' },
				{ '\u0627', '\u0644', '\u0640' },
				{ '\u0627', '\u0644', '\u0641' },
				{ '\u0627', '\u0644', '\u0642' },
				{ '\u0627', '\u0644', '\u0643' },
				{ '\u0627', '\u0644', '\u0644' },
				{ '\u0627', '\u0644', '\u0645' },
				{ '\u0627', '\u0644', '\u0646' },
				{ '\u0627', '\u0644', '\u0647' },
				{ '\u0627', '\u0644', '\u0648' },
				{ '\u0627', '\u0645', '\u0624' },
				{ '\u0627', '\u0645', '\u064a' },
				{ '\u0627', '\u0646', '\u062c' },
				{ '\u0627', '\u0646', '\u0639' },
				{ '\u0627', '\u0647', '\u0646' },
				{ '\u0627', '\u064a', '\u0644' },
				{ '\u0628', '\u0623', '\u0639' },
				{ '\u0628', '\u0625', '\u0631' },
				{ '\u0628', '\u0627', '\u0627' },
				{ '\u0628', '\u0627', '\u062e' },
				{ '\u0628', '\u0627', '\u0632' },
				{ '\u0628', '\u0627', '\u0641' },
				{ '\u0628', '\u0627', '\u0643' },
				{ '\u0628', '\u0627', '\u0644' },
				{ '\u0628', '\u0627', '\u064a' },
				{ '\u0628', '\u062a', '\u0633' },
				{ '\u0628', '\u062a', '\u0646' },
				{ '\u0628', '\u0630', '\u0627' },
				{ '\u0628', '\u0631', '\u0633' },
				{ '\u0628', '\u0631', '\u0649' },
				{ '\u0628', '\u0635', '\u0631' },
				{ '\u0628', '\u0641', '\u0633' },
				{ '\u0628', '\u0644', '\u064a' },
				{ '\u0628', '\u0645', '\u0633' },
				{ '\u0628', '\u0645', '\u0643' },
				{ '\u0628', '\u0646', '\u0647' },
				{ '\u0628', '\u0648', '\u0630' },
				{ '\u0628', '\u0648', '\u0646' },
				{ '\u0628', '\u064a', '\u0631' },
				{ '\u0628', '\u064a', '\u0646' },
				{ '\u062a', '\u062a', '\u0628' },
				{ '\u062a', '\u062a', '\u0633' },
				{ '\u062a', '\u062a', '\u0642' },
				{ '\u062a', '\u062c', '\u0640' },
				{ '\u062a', '\u062d', '\u0637' },
				{ '\u062a', '\u062e', '\u0641' },
				{ '\u062a', '\u0631', '\u062c' },
				{ '\u062a', '\u0631', '\u064a' },
				{ '\u062a', '\u0633', '\u0629' },
				{ '\u062a', '\u0633', '\u063e' },
				{ '\u062a', '\u0634', '\u0641' },
				{ '\u062a', '\u0639', '\u0627' },
				{ '\u062a', '\u0639', '\u0640' },
				{ '\u062a', '\u0640', '\u062d' },
				{ '\u062a', '\u0641', '\u0647' },
				{ '\u062a', '\u0643', '\u0628' },
				{ '\u062a', '\u0644', '\u0648' },
				{ '\u062a', '\u0646', '\u0633' },
				{ '\u062a', '\u0648', '\u062f' },
				{ '\u062c', '\u0623', '\u0621' },
				{ '\u062c', '\u0645', '\u064a' },
				{ '\u062d', '\u0640', '\u0630' },
				{ '\u062e', '\u0637', '\u0648' },
				{ '\u062f', '\u0627', '\u0645' },
				{ '\u0631', '\u0623', '\u0624' },
				{ '\u0631', '\u0627', '\u0643' },
				{ '\u0631', '\u0641', '\u0636' },
				{ '\u0631', '\u0648', '\u0639' },
				{ '\u0633', '\u0623', '\u0629' },
				{ '\u0633', '\u0623', '\u0630' },
				{ '\u0633', '\u0623', '\u0639' },
				{ '\u0633', '\u0623', '\u0647' },
				{ '\u0633', '\u0627', '\u0631' },
				{ '\u0633', '\u0627', '\u0645' },
				{ '\u0633', '\u0628', '\u0631' },
				{ '\u0633', '\u062a', '\u0628' },
				{ '\u0633', '\u062a', '\u062c' },
				{ '\u0633', '\u062a', '\u0630' },
				{ '\u0633', '\u062a', '\u0633' },
				{ '\u0633', '\u062a', '\u0637' },
				{ '\u0633', '\u062a', '\u0641' },
				{ '\u0633', '\u062a', '\u0645' },
				{ '\u0633', '\u062a', '\u0649' },
				{ '\u0633', '\u0642', '\u0627' },
				{ '\u0633', '\u0645', '\u064a' },
				{ '\u0633', '\u0646', '\u062f' },
				{ '\u0633', '\u0646', '\u0642' },
				{ '\u0633', '\u0648', '\u0631' },
				{ '\u0633', '\u064a', '\u0627' },
				{ '\u0633', '\u064a', '\u0629' },
				{ '\u0633', '\u064a', '\u062a' },
				{ '\u0633', '\u064a', '\u062e' },
				{ '\u0633', '\u064a', '\u0631' },
				{ '\u0633', '\u064a', '\u0634' },
				{ '\u0633', '\u064a', '\u0639' },
				{ '\u0633', '\u064a', '\u0642' },
				{ '\u0633', '\u064a', '\u0645' },
				{ '\u0633', '\u064a', '\u0648' },
				{ '\u0634', '\u064a', '\u0631' },
				{ '\u0637', '\u0644', '\u0643' },
				{ '\u0639', '\u0640', '\u0644' },
				{ '\u0641', '\u0623', '\u0623' },
				{ '\u0641', '\u0627', '\u0628' },
				{ '\u0641', '\u0627', '\u0643' },
				{ '\u0641', '\u0627', '\u0644' },
				{ '\u0641', '\u0631', '\u062d' },
				{ '\u0641', '\u0633', '\u0646' },
				{ '\u0641', '\u0642', '\u062a' },
				{ '\u0641', '\u0644', '\u0629' },
				{ '\u0641', '\u0644', '\u062a' },
				{ '\u0641', '\u0644', '\u0648' },
				{ '\u0641', '\u0647', '\u0648' },
				{ '\u0641', '\u064a', '\u0631' },
				{ '\u0642', '\u0627', '\u0645' },
				{ '\u0643', '\u0627', '\u0627' },
				{ '\u0643', '\u0627', '\u062a' },
				{ '\u0643', '\u0627', '\u0643' },
				{ '\u0643', '\u0627', '\u0644' },
				{ '\u0643', '\u062a', '\u0642' },
				{ '\u0643', '\u0640', '\u0631' },
				{ '\u0643', '\u0644', '\u064a' },
				{ '\u0643', '\u0648', '\u0643' },
				{ '\u0644', '\u0622', '\u063b' },
				{ '\u0644', '\u0623', '\u062d' },
				{ '\u0644', '\u0623', '\u0635' },
				{ '\u0644', '\u0623', '\u0645' },
				{ '\u0644', '\u0625', '\u0631' },
				{ '\u0644', '\u0627', '\u0626' },
				{ '\u0644', '\u0627', '\u0629' },
				{ '\u0644', '\u0627', '\u062a' },
				{ '\u0644', '\u0627', '\u0631' },
				{ '\u0644', '\u0627', '\u0641' },
				{ '\u0644', '\u0627', '\u0645' },
				{ '\u0644', '\u0627', '\u0648' },
				{ '\u0644', '\u0629', '\u0640' },
				{ '\u0644', '\u062a', '\u0628' },
				{ '\u0644', '\u062a', '\u062d' },
				{ '\u0644', '\u062a', '\u0632' },
				{ '\u0644', '\u062a', '\u0636' },
				{ '\u0644', '\u062a', '\u0642' },
				{ '\u0644', '\u062a', '\u0648' },
				{ '\u0644', '\u0631', '\u064a' },
				{ '\u0644', '\u0642', '\u062f' },
				{ '\u0644', '\u0643', '\u0648' },
				{ '\u0644', '\u0644', '\u0623' },
				{ '\u0644', '\u0644', '\u0626' },
				{ '\u0644', '\u0644', '\u0627' },
				{ '\u0644', '\u0644', '\u0628' },
				{ '\u0644', '\u0644', '\u062a' },
				{ '\u0644', '\u0644', '\u062d' },
				{ '\u0644', '\u0644', '\u0632' },
				{ '\u0644', '\u0644', '\u0637' },
				{ '\u0644', '\u0644', '\u0641' },
				{ '\u0644', '\u0644', '\u0644' },
				{ '\u0644', '\u0644', '\u0645' },
				{ '\u0644', '\u0645', '\u0626' },
				{ '\u0644', '\u0645', '\u0632' },
				{ '\u0644', '\u0645', '\u0645' },
				{ '\u0644', '\u0646', '\u0630' },
				{ '\u0644', '\u0646', '\u064a' },
				{ '\u0644', '\u0648', '\u0645' },
				{ '\u0644', '\u064a', '\u062c' },
				{ '\u0644', '\u064a', '\u0633' },
				{ '\u0644', '\u064a', '\u0641' },
				{ '\u0644', '\u064a', '\u0646' },
				{ '\u0645', '\u0626', '\u062e' },
				{ '\u0645', '\u0627', '\u062a' },
				{ '\u0645', '\u0627', '\u0631' },
				{ '\u0645', '\u0627', '\u0642' },
				{ '\u0645', '\u0627', '\u0644' },
				{ '\u0645', '\u0627', '\u0649' },
				{ '\u0645', '\u0627', '\u064a' },
				{ '\u0645', '\u062a', '\u0623' },
				{ '\u0645', '\u062a', '\u0633' },
				{ '\u0645', '\u062a', '\u0643' },
				{ '\u0645', '\u062d', '\u0631' },
				{ '\u0645', '\u0631', '\u0643' },
				{ '\u0645', '\u0633', '\u0629' },
				{ '\u0645', '\u0633', '\u062a' },
				{ '\u0645', '\u0635', '\u0645' },
				{ '\u0645', '\u0639', '\u0648' },
				{ '\u0645', '\u0641', '\u0632' },
				{ '\u0645', '\u0646', '\u0628' },
				{ '\u0645', '\u0646', '\u0643' },
				{ '\u0645', '\u0648', '\u0637' },
				{ '\u0645', '\u064a', '\u0632' },
				{ '\u0646', '\u0627', '\u0641' },
				{ '\u0646', '\u0633', '\u0648' },
				{ '\u0646', '\u0647', '\u062f' },
				{ '\u0647', '\u0627', '\u064a' },
				{ '\u0648', '\u0623', '\u0628' },
				{ '\u0648', '\u0623', '\u062e' },
				{ '\u0648', '\u0623', '\u0633' },
				{ '\u0648', '\u0623', '\u0641' },
				{ '\u0648', '\u0623', '\u0646' },
				{ '\u0648', '\u0625', '\u0639' },
				{ '\u0648', '\u0627', '\u062c' },
				{ '\u0648', '\u0627', '\u062f' },
				{ '\u0648', '\u0627', '\u0633' },
				{ '\u0648', '\u0627', '\u0639' },
				{ '\u0648', '\u0627', '\u0643' },
				{ '\u0648', '\u0627', '\u0644' },
				{ '\u0648', '\u0627', '\u0649' },
				{ '\u0648', '\u0628', '\u0630' },
				{ '\u0648', '\u062a', '\u0623' },
				{ '\u0648', '\u062a', '\u062c' },
				{ '\u0648', '\u062a', '\u0631' },
				{ '\u0648', '\u062a', '\u0635' },
				{ '\u0648', '\u062a', '\u0641' },
				{ '\u0648', '\u062a', '\u0646' },
				{ '\u0648', '\u062c', '\u0647' },
				{ '\u0648', '\u0631', '\u0627' },
				{ '\u0648', '\u0633', '\u0621' },
				{ '\u0648', '\u0633', '\u0629' },
				{ '\u0648', '\u0633', '\u063e' },
				{ '\u0648', '\u0633', '\u0649' },
				{ '\u0648', '\u0634', '\u0638' },
				{ '\u0648', '\u0642', '\u0627' },
				{ '\u0648', '\u0644', '\u062a' },
				{ '\u0648', '\u0644', '\u0646' },
				{ '\u0648', '\u0645', '\u062a' },
				{ '\u0648', '\u0645', '\u0632' },
				{ '\u0648', '\u0645', '\u0642' },
				{ '\u0648', '\u0645', '\u064a' },
				{ '\u0648', '\u0646', '\u0637' },
				{ '\u0648', '\u0648', '\u062b' },
				{ '\u0648', '\u064a', '\u062a' },
				{ '\u0648', '\u064a', '\u0632' },
				{ '\u0648', '\u064a', '\u0640' },
				{ '\u0648', '\u064a', '\u0645' },
				{ '\u064a', '\u0627', '\u0630' },
				{ '\u064a', '\u0627', '\u0644' },
				{ '\u064a', '\u062a', '\u0631' },
				{ '\u064a', '\u062a', '\u0644' },
				{ '\u064a', '\u062f', '\u0647' },
				{ '\u064a', '\u0633', '\u0629' },
				{ '\u064a', '\u0635', '\u0627' },
				{ '\u064a', '\u0639', '\u0631' },
				{ '\u064a', '\u0642', '\u062f' },
				{ '\u064a', '\u0647', '\u0632' } };
		int rtn = 298;
		for (int i = 0; i < zi.length; i++) {
			if (bk.compareTo(Character.toString(zi[i][0])
					+ Character.toString(zi[i][1])
					+ Character.toString((char) (zi[i][2] + 1))) < 0) {
				rtn = i;
				break;
			}
		}
		return rtn;
	}

	/**
	 * True when the text begins with any of the listed three-character starts. String.matches
	 * requires the whole string to match, so appending .* turns each entry into a prefix test.
	 * Text shorter than three characters, including an empty string, never matches.
	 */
	private boolean startsWithArticlePrefix(String tStr) {
		char[][] zi = {
				{ '\u0627', '\u0633', '\u062a' },
				{ '\u0627', '\u0644', '\u0623' },
				{ '\u0627', '\u0644', '\u0625' },
				{ '\u0627', '\u0644', '\u0627' },
				{ '\u0627', '\u0644', '\u0628' },
				{ '\u0627', '\u0644', '\u062a' },
				{ '\u0627', '\u0644', '\u062c' },
				{ '\u0627', '\u0644', '\u062d' },
				{ '\u0627', '\u0644', '\u062e' },
				{ '\u0627', '\u0644', '\u062f' },
				{ '\u0627', '\u0644', '\u0631' },
				{ '\u0627', '\u0644', '\u0633' },
				{ '\u0627', '\u0644', '\u0634' },
				{ '\u0627', '\u0644', '\u0635' },
				{ '\u0627', '\u0644', '\u0639' },
				{ '\u0627', '\u0644', '\u0640' },
				{ '\u0627', '\u0644', '\u0641' },
				{ '\u0627', '\u0644', '\u0642' },
				{ '\u0627', '\u0644', '\u0643' },
				{ '\u0627', '\u0644', '\u0644' },
				{ '\u0627', '\u0644', '\u0645' },
				{ '\u0627', '\u0644', '\u0646' },
				{ '\u0627', '\u0644', '\u0648' },
				{ '\u0628', '\u0627', '\u0644' },
				{ '\u0641', '\u0627', '\u0644' },
				{ '\u0643', '\u0627', '\u0644' },
				{ '\u0644', '\u0627', '\u062a' },
				{ '\u0644', '\u0644', '\u0645' },
				{ '\u0648', '\u0627', '\u0644' } };
		boolean fnd = false;
		for (int i = 0; i < zi.length; i++) {
			if (tStr.matches(Character.toString(zi[i][0])
					+ Character.toString(zi[i][1])
					+ Character.toString(zi[i][2])
					+ ".*")) {
				fnd = true;
				break;
			}
		}
		return fnd;
	}

	/**
	 * This is the four-character version of the same bucketing, with 66 entries and 66 as the
	 * default; the result picks among the tables read through rDB3.
	 */
	private int fourCharIndex(String bk) {
		char[][] zi = { { '\u0627', '\u0644', '\u0623', '\u0628' },
				{ '\u0627', '\u0644', '\u0623', '\u0632' },
				{ '\u0627', '\u0644', '\u0623', '\u0641' },
				{ '\u0627', '\u0644', '\u0623', '\u0646' },
				{ '\u0627', '\u0644', '\u0625', '\u0632' },
				{ '\u0627', '\u0644', '\u0625', '\u0646' },
				{ '\u0627', '\u0644', '\u0627', '\u0631' },
				{ '\u0627', '\u0644', '\u0627', '\u0639' },
				{ '\u0627', '\u0644', '\u0627', '\u0646' },
				{ '\u0627', '\u0644', '\u0628', '\u062c' },
				{ '\u0627', '\u0644', '\u0628', '\u0644' },
				{ '\u0627', '\u0644', '\u062a', '\u0626' },
				{ '\u0627', '\u0644', '\u062a', '\u0631' },
				{ '\u0627', '\u0644', '\u062a', '\u0640' },
				{ '\u0627', '\u0644', '\u062a', '\u0647' },
				{ '\u0627', '\u0644', '\u062c', '\u0644' },
				{ '\u0627', '\u0644', '\u062d', '\u0644' },
				{ '\u0627', '\u0644', '\u0631', '\u062e' },
				{ '\u0627', '\u0644', '\u0633', '\u0640' },
				{ '\u0627', '\u0644', '\u0634', '\u0627' },
				{ '\u0627', '\u0644', '\u0634', '\u064a' },
				{ '\u0627', '\u0644', '\u0639', '\u062f' },
				{ '\u0627', '\u0644', '\u0640', '\u062f' },
				{ '\u0627', '\u0644', '\u0641', '\u062a' },
				{ '\u0627', '\u0644', '\u0642', '\u0630' },
				{ '\u0627', '\u0644', '\u0643', '\u0631' },
				{ '\u0627', '\u0644', '\u0644', '\u0627' },
				{ '\u0627', '\u0644', '\u0645', '\u0625' },
				{ '\u0627', '\u0644', '\u0645', '\u0629' },
				{ '\u0627', '\u0644', '\u0645', '\u062a' },
				{ '\u0627', '\u0644', '\u0645', '\u062d' },
				{ '\u0627', '\u0644', '\u0645', '\u0630' },
				{ '\u0627', '\u0644', '\u0645', '\u0632' },
				{ '\u0627', '\u0644', '\u0645', '\u0633' },
				{ '\u0627', '\u0644', '\u0645', '\u0636' },
				{ '\u0627', '\u0644', '\u0645', '\u0639' },
				{ '\u0627', '\u0644', '\u0645', '\u0640' },
				{ '\u0627', '\u0644', '\u0645', '\u0643' },
				{ '\u0627', '\u0644', '\u0645', '\u0645' },
				{ '\u0627', '\u0644', '\u0645', '\u0647' },
				{ '\u0627', '\u0644', '\u0645', '\u064a' },
				{ '\u0627', '\u0644', '\u0646', '\u064a' },
				{ '\u0628', '\u0627', '\u0644', '\u0623' },
				{ '\u0628', '\u0627', '\u0644', '\u0626' },
				{ '\u0628', '\u0627', '\u0644', '\u0627' },
				{ '\u0628', '\u0627', '\u0644', '\u0628' },
				{ '\u0628', '\u0627', '\u0644', '\u062a' },
				{ '\u0628', '\u0627', '\u0644', '\u062e' },
				{ '\u0628', '\u0627', '\u0644', '\u0633' },
				{ '\u0628', '\u0627', '\u0644', '\u0639' },
				{ '\u0628', '\u0627', '\u0644', '\u0642' },
				{ '\u0628', '\u0627', '\u0644', '\u0644' },
				{ '\u0628', '\u0627', '\u0644', '\u0645' },
				{ '\u0641', '\u0627', '\u0644', '\u062a' },
				{ '\u0643', '\u0627', '\u0644', '\u0632' },
				{ '\u0644', '\u0627', '\u062a', '\u062a' },
				{ '\u0644', '\u0644', '\u0645', '\u0633' },
				{ '\u0648', '\u0627', '\u0644', '\u0623' },
				{ '\u0648', '\u0627', '\u0644', '\u0627' },
				{ '\u0648', '\u0627', '\u0644', '\u062a' },
				{ '\u0648', '\u0627', '\u0644', '\u062d' },
				{ '\u0648', '\u0627', '\u0644', '\u0632' },
				{ '\u0648', '\u0627', '\u0644', '\u0638' },
				{ '\u0648', '\u0627', '\u0644', '\u0642' },
				{ '\u0648', '\u0627', '\u0644', '\u0644' },
				{ '\u0648', '\u0627', '\u0644', '\u0645' } };
		int rtn = 66;
		for (int i = 0; i < zi.length; i++) {
			if (bk.compareTo(Character.toString(zi[i][0])
					+ Character.toString(zi[i][1])
					+ Character.toString(zi[i][2])
					+ Character.toString((char) (zi[i][3] + 1))) < 0) {
				rtn = i;
				break;
			}
		}
		return rtn;
	}

	/**
	 * Applies the same prefix test with three four-character starts; CandidateList uses it to gate
	 * the ARB99 lookups.
	 */
	private boolean startsWithSpecialPrefix(String tstr) {
		char[][] zi = { { '\u0627', '\u0644', '\u0645', '\u062a' },
				{ '\u0628', '\u0627', '\u0644', '\u0645' },
				{ '\u0648', '\u0627', '\u0644', '\u0645' } };
		boolean fnd = false;
		for (int i = 0; i < zi.length; i++) {
			if (tstr.matches(Character.toString(zi[i][0])
					+ Character.toString(zi[i][1])
					+ Character.toString(zi[i][2])
					+ Character.toString(zi[i][3])
					+ ".*")) {
				fnd = true;
				break;
			}
		}
		return fnd;
	}

	/**
	 * With a single bound, any five-character start that sorts at or below the listed one gives 0
	 * and anything above gives 1, so only two ARB99 tables can be named.
	 */
	private int fiveCharIndex(String bk) {
		char[][] zi = { { '\u0648', '\u0627', '\u0644', '\u0645', '\u0626' } };
		int rtn = 1;
		for (int i = 0; i < zi.length; i++) {
			if (bk.compareTo(Character.toString(zi[i][0])
					+ Character.toString(zi[i][1])
					+ Character.toString(zi[i][2])
					+ Character.toString(zi[i][3])
					+ Character.toString((char) (zi[i][4] + 1))) < 0) {
				rtn = i;
				break;
			}
		}
		return rtn;
	}

	// Unpacks a gzip-compressed database from the assets
	private void copyDB(File ef, String src) {
		// Returns at once when the target already exists, so this method never overwrites an
		// unpacked file.
		if (ef.exists()) {
			return;
		}
		// A non-directory at the parent path is deleted before mkdirs creates the directory tree.
		File pf = ef.getParentFile();
		if (!pf.isDirectory()) {
			pf.delete();
		}
		if (!pf.exists()) {
			pf.mkdirs();
		}
		InputStream srcInput = null;
		BufferedInputStream bufferedSrcInput = null;
		GZIPInputStream gzipStream = null;
		// The asset is read through a buffer and a gzip decoder, so it must hold gzip data;
		// failures while opening it are caught here.
		try {
			srcInput = getResources().getAssets()
					.open(src);
			bufferedSrcInput = new BufferedInputStream(srcInput);
			gzipStream = new GZIPInputStream(bufferedSrcInput);
		} catch (IOException e1) {
		}
		OutputStream sOut;
		// Output is copied in 1024-byte chunks until read reports no more data. A
		// FileNotFoundException from opening the target is caught by the outer handler, and then
		// nothing is written.
		try {
			sOut = new FileOutputStream(ef);
			byte[] bBuff = new byte[1024];
			int nlen;
			try {
				while ((nlen = gzipStream.read(bBuff)) > 0) {
					sOut.write(bBuff, 0, nlen);
				}
				sOut.flush();
				sOut.close();
				gzipStream.close();
				bufferedSrcInput.close();
				srcInput.close();

			} catch (IOException e) {
				// drop the part written so that the next bind unpacks it again
				try {
					sOut.close();
					gzipStream.close();
				} catch (IOException e2) {
				}
				ef.delete();
				throw new RuntimeException(e);
			}
		} catch (FileNotFoundException e1) {
		}
	}

	/**
	 * Decides word boundaries for preWord. The two listed code points count as separators and
	 * letters or digits never do. Apostrophe, @, #, * and every character from 127 up are treated
	 * as word characters, and everything else, such as spaces and ASCII punctuation, is a
	 * separator.
	 */
	private boolean isSeperator(char wrd) {
		if (wrd == '\u3001' || wrd == '\u3002') {
			return true;
		}
		if (Character.isLetterOrDigit(wrd)) {
			return false;
		}
		if (wrd == '\'' || wrd == '@' || wrd == '#' || wrd == '*'
				|| wrd >= 127) {
			return false;
		}
		return true;
	}
}
