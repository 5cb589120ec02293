/*
 * Holds a list of KeWens groups. Each group has grade and title strings, an LID, and a list of
 * SZ_arr entries that carry ids, a title, two path strings and an int imageid. KeWens and SZ_arr
 * are inner (non-static) classes, so creating one needs an enclosing ShuFaBean, as in bean.new
 * KeWens(). The toString methods chain: ShuFaBean prints its list, which prints each KeWens, which
 * prints its SZ_arr list.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.ArrayList;

public class ShuFaBean
{

	/**
	 * Set only by the one-argument constructor or setKewens. The no-argument constructor leaves it
	 * null, so getKewens may return null.
	 */
	private ArrayList<KeWens> kewens;

	public ArrayList<KeWens> getKewens()
	{
		return kewens;
	}

	public void setKewens(ArrayList<KeWens> kewens)
	{
		this.kewens = kewens;
	}

	public ShuFaBean()
	{
		super();
	}


	public ShuFaBean(ArrayList<KeWens> kewens) {
		super();
		this.kewens = kewens;
	}

	@Override
	public String toString()
	{
		return "ShuFaBean [kewens=" + kewens + "]";
	}


	public class KeWens
	{
		private String GRADE;//幼升小 小1 小2 小3...
		private String G_TITLE;
		/**属于哪个课文 LID*/
		private String LID;
		/**字帖的具体信息*/
		private ArrayList<SZ_arr> sz_arr;

		public KeWens()
		{
			super();
		}

		/**
		 * Keeps the given list itself, so later changes to it show through getSz_arr and toString.
		 */
		public KeWens(String gRADE, String g_TITLE, String lID,
				ArrayList<SZ_arr> sz_arr) {
			super();
			GRADE = gRADE;
			G_TITLE = g_TITLE;
			LID = lID;
			this.sz_arr = sz_arr;
		}

		public String getGRADE()
		{
			return GRADE;
		}

		public void setGRADE(String gRADE)
		{
			GRADE = gRADE;
		}

		public String getG_TITLE()
		{
			return G_TITLE;
		}

		public void setG_TITLE(String g_TITLE)
		{
			G_TITLE = g_TITLE;
		}

		public String getLID()
		{
			return LID;
		}
		public void setLID(String lID)
		{
			LID = lID;
		}

		public ArrayList<SZ_arr> getSz_arr()
		{
			return sz_arr;
		}

		public void setSz_arr(ArrayList<SZ_arr> sz_arr)
		{
			this.sz_arr = sz_arr;
		}

		@Override
		public String toString()
		{
			return "KeWens [GRADE=" + GRADE + ", G_TITLE=" + G_TITLE + ", LID=" + LID + ", sz_arr=" + sz_arr + "]";
		}

	}

	/**
	 * 每个字帖里存放的数据
	 */

	public class SZ_arr
	{
		private String ID;
		private String LID;
		private String L_TITLE;/**课文名*/
		private String PATHS;//音频链接
		private String PRINTSCREEN_PATHS;//字帖截图
		/**
		 * An int, so it reads as 0 when never set.
		 */
		private int imageid;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getLID() {
			return LID;
		}

		public void setLID(String LID) {
			this.LID = LID;
		}

		public String getL_TITLE() {
			return L_TITLE;
		}

		public void setL_TITLE(String l_TITLE) {
			L_TITLE = l_TITLE;
		}

		public String getPATHS() {
			return PATHS;
		}

		public void setPATHS(String PATHS) {
			this.PATHS = PATHS;
		}

		public int getImageid() {
			return imageid;
		}

		public void setImageid(int imageid) {
			this.imageid = imageid;
		}

		public String getPRINTSCREEN_PATHS() {
			return PRINTSCREEN_PATHS;
		}

		public void setPRINTSCREEN_PATHS(String PRINTSCREEN_PATHS) {
			this.PRINTSCREEN_PATHS = PRINTSCREEN_PATHS;
		}

		@Override
		public String toString() {
			// Null strings print as 'null' inside the quotes. For example, an entry with only ID
			// "5" and imageid 3 gives SZ_arr{ID='5', LID='null', L_TITLE='null', PATHS='null',
			// imageid=3, PRINTSCREEN_PATHS='null'}.
			return "SZ_arr{" +
					"ID='" + ID + '\'' +
					", LID='" + LID + '\'' +
					", L_TITLE='" + L_TITLE + '\'' +
					", PATHS='" + PATHS + '\'' +
					", imageid=" + imageid +
					", PRINTSCREEN_PATHS='" + PRINTSCREEN_PATHS + '\'' +
					'}';
		}
	}

}
