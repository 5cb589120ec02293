/*
 * Parses LRC lyric text into timed LrcBean entries, each ending where the next begins. It also
 * records a time 4 seconds after the last entry's start in a static field that getTime returns.
 */
package com.dorvimex.newhanzigong.old_version.lrc;

import java.util.ArrayList;
import java.util.List;

public class LrcUtil {

	private static final String TAG = "LrcUtil";
	/**
	 * Shared across calls and not reset per parse; if no timed line is found, it keeps the
	 * previous value.
	 */
	private static long time;

	/**
	 * 将歌词存放到List集合
	 */
	public static List<LrcBean> parseStr2List(String lrcStr) {
		List<LrcBean> lrcList = new ArrayList<>();

		try {
		// Entities are unescaped before the split because line breaks arrive as "&#10;".
		String lrc = lrcStr.replaceAll("&#58;", ":");
		lrc = lrc.replaceAll("&#10;", "\n");
		lrc = lrc.replaceAll("&#46;", ".");
		lrc = lrc.replaceAll("&#32;", " ");
		lrc = lrc.replaceAll("&#45;", "-");
		lrc = lrc.replaceAll("&#13;", "\r");
		lrc = lrc.replaceAll("&#39;", "'");
		String lrcline[] = lrc.split("\n");// 分割成句子
			// Only lines containing "." count as timed; others are skipped. Any malformed timed
			// line throws, the catch below ends the loop, and the entries parsed so far are
			// returned.
			for (int i = 0; i < lrcline.length; i++) {
				String ll = lrcline[i];
				if (ll.contains(".")) {
					// Assumes the fixed form "[mm:ss.xx]": "[01:23.45]hi" gives 1*60000 + 23*1000
					// + 45*10 = 83450 ms, with lyric text "hi".
					String min = ll.substring(ll.indexOf("[") + 1, ll.indexOf("[") + 3);// 获取分
					String sec = ll.substring(ll.indexOf(":") + 1, ll.indexOf(":") + 3);// 获取秒
					String mSec = ll.substring(ll.indexOf(".") + 1, ll.indexOf(".") + 3);// 获取毫秒
					long time = Long.valueOf(min) * 60 * 1000 + Long.valueOf(sec) * 1000 + Long.valueOf(mSec) * 10;// 时间转成毫秒


					String lrcS = ll.substring(ll.indexOf("]") + 1);
					if (lrcS == null || "".equals(lrcS)) {
						lrcS = "";
					}
					LrcBean bean = new LrcBean();
					bean.setStart(time);
					bean.setLrc(lrcS);
					lrcList.add(bean);

					// Closes the previous entry at the start of this one.
					if (lrcList.size() > 1) {
						lrcList.get(lrcList.size() - 2).setEnd(time);
					}

					// Applies to the last timed line of the text.
					if (!hasTimedLineAfter(lrcline, i)) {
						// The final entry has no successor, so it ends 100000 ms after its start.
						lrcList.get(lrcList.size() - 1).setEnd(time + 100000);
						LrcUtil.time = time + 4000;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lrcList;
	}

	public static long getTime() {
		return time;
	}

	/**
	 * Uses the same "." test as the main loop, so it agrees on which lines are timed.
	 */
	private static boolean hasTimedLineAfter(String[] lines, int index) {
		for (int j = index + 1; j < lines.length; j++) {
			if (lines[j].contains(".")) {
				return true;
			}
		}
		return false;
	}
}
