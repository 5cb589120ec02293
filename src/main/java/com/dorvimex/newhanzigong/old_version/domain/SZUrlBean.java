/*
 * Holds a code and message around one DataBean, which carries string fields, int flags and counts,
 * strings that share names with those flags, and a list of ListBean rows. Flags and counts are
 * ints, so any never set read as 0, while string fields and the list read as null. Nothing is
 * computed: each setter replaces a value and each getter returns it as stored, including the same
 * List object. DataBean and ListBean are static nested classes, so either can be built on its own.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class SZUrlBean
{

	/**
	 * code is an int here, whereas SearchSZBean keeps its code as a String, so a status check
	 * written for one class does not compile for the other.
	 */
	private int code;
	private String msg;
	private DataBean data;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public DataBean getData()
	{
		return data;
	}

	public void setData(DataBean data)
	{
		this.data = data;
	}

	/**
	 * The is_ flags share names with the string fields maobi, fenbi, gangbi, swjz, qianbi and
	 * bishun. No code here links them, so keeping a flag consistent with its string is left to the
	 * caller.
	 */
	public static class DataBean
	{
		private String KEWEN;
		private String KW_SZ;
		private String KWURL;
		private String ZXJG;
		/**
		 * The six is_ flags are ints that default to 0 when never set, unlike the String flags of
		 * SZHomeWorkBean.DataBean.SzListBean.
		 */
		private int is_maobi;
		private int is_fenbi;
		private int is_gangbi;
		private int is_swjz;
		private String ZUCI1;
		private String ZUCI2;
		private String ZUCI3;
		private String PINYIN;
		private String BUSHOU;
		private int ID;
		private String bishun;
		private String fenbi;
		private String maobi;
		private String gangbi;
		private String swjz;
		private String bg_music;
		private int is_bishun;
		private int is_qianbi;
		private String qianbi;
		/**
		 * course_id and range are ints as well, and default to 0 when absent.
		 */
		private int course_id;
		private int range;
		/**
		 * VIEW_COUNT is an int here but a String in SearchSZBean.DataBean, so copying between them
		 * needs a conversion such as Integer.parseInt, which throws on null or non-numeric text.
		 * FAV_COUNT and IS_FAV also default to 0.
		 */
		private int VIEW_COUNT;
		private int FAV_COUNT;
		private int IS_FAV;

		public int getIs_fenbi() {
			return is_fenbi;
		}

		public void setIs_fenbi(int is_fenbi) {
			this.is_fenbi = is_fenbi;
		}

		public int getIs_bishun() {
			return is_bishun;
		}

		public void setIs_bishun(int is_bishun) {
			this.is_bishun = is_bishun;
		}

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public String getKW_SZ() {
			return KW_SZ;
		}

		public void setKW_SZ(String KW_SZ) {
			this.KW_SZ = KW_SZ;
		}

		public String getKWURL() {
			return KWURL;
		}

		public void setKWURL(String KWURL) {
			this.KWURL = KWURL;
		}

		public int getIs_maobi() {
			return is_maobi;
		}

		public void setIs_maobi(int is_maobi) {
			this.is_maobi = is_maobi;
		}

		public int getIs_gangbi() {
			return is_gangbi;
		}

		public void setIs_gangbi(int is_gangbi) {
			this.is_gangbi = is_gangbi;
		}

		public int getIs_swjz() {
			return is_swjz;
		}

		public void setIs_swjz(int is_swjz) {
			this.is_swjz = is_swjz;
		}

		public String getZXJG()
		{
			return ZXJG;
		}

		public void setZXJG(String ZXJG)
		{
			this.ZXJG = ZXJG;
		}

		public String getZUCI1()
		{
			return ZUCI1;
		}

		public void setZUCI1(String ZUCI1)
		{
			this.ZUCI1 = ZUCI1;
		}

		public String getZUCI2()
		{
			return ZUCI2;
		}

		public void setZUCI2(String ZUCI2)
		{
			this.ZUCI2 = ZUCI2;
		}

		public String getZUCI3()
		{
			return ZUCI3;
		}

		public void setZUCI3(String ZUCI3)
		{
			this.ZUCI3 = ZUCI3;
		}

		public String getPINYIN()
		{
			return PINYIN;
		}

		public void setPINYIN(String PINYIN)
		{
			this.PINYIN = PINYIN;
		}

		public String getBUSHOU()
		{
			return BUSHOU;
		}

		public void setBUSHOU(String BUSHOU)
		{
			this.BUSHOU = BUSHOU;
		}


		public int getVIEW_COUNT()
		{
			return VIEW_COUNT;
		}

		public void setVIEW_COUNT(int VIEW_COUNT)
		{
			this.VIEW_COUNT = VIEW_COUNT;
		}

		public int getFAV_COUNT()
		{
			return FAV_COUNT;
		}

		public void setFAV_COUNT(int FAV_COUNT)
		{
			this.FAV_COUNT = FAV_COUNT;
		}

		public int getCourse_id() {
			return course_id;
		}

		public void setCourse_id(int course_id) {
			this.course_id = course_id;
		}

		public String getKEWEN()
		{
			return KEWEN;
		}

		public void setKEWEN(String KEWEN)
		{
			this.KEWEN = KEWEN;
		}

		public String getFenbi() {
			return fenbi;
		}

		public void setFenbi(String fenbi) {
			this.fenbi = fenbi;
		}

		public String getGangbi() {
			return gangbi;
		}

		public void setGangbi(String gangbi) {
			this.gangbi = gangbi;
		}

		public String getMaobi() {
			return maobi;
		}

		public void setMaobi(String maobi) {
			this.maobi = maobi;
		}

		public String getBishun() {
			return bishun;
		}

		public void setBishun(String bishun) {
			this.bishun = bishun;
		}

		public String getSwjz() {
			return swjz;
		}

		public void setSwjz(String swjz) {
			this.swjz = swjz;
		}

		public String getBg_music() {
			return bg_music;
		}

		public void setBg_music(String bg_music) {
			this.bg_music = bg_music;
		}



		public int getIs_qianbi() {
			return is_qianbi;
		}

		public void setIs_qianbi(int is_qianbi) {
			this.is_qianbi = is_qianbi;
		}

		public String getQianbi() {
			return qianbi;
		}

		public void setQianbi(String qianbi) {
			this.qianbi = qianbi;
		}

		public int getRange() {
			return range;
		}

		public void setRange(int range) {
			this.range = range;
		}

		public int getIS_FAV() {
			return IS_FAV;
		}

		public void setIS_FAV(int IS_FAV) {
			this.IS_FAV = IS_FAV;
		}

		/**
		 * Declared after the accessors above, but it is an ordinary instance field. It stays null
		 * until setList is called, and the getter returns the stored list object itself.
		 */
		private List<ListBean> list;

		public List<ListBean> getList()
		{
			return list;
		}

		public void setList(List<ListBean> list)
		{
			this.list = list;
		}

		/**
		 * Carries a subset of DataBean's string fields plus its own int id, so a row can be read
		 * without any of the flags or counts.
		 */
		public static class ListBean
		{

			private String KW_SZ;
			private String KWURL;
			private String ZXJG;
			private String ZUCI1;
			private String ZUCI2;
			private String ZUCI3;
			private String PINYIN;
			private String BUSHOU;
			/**
			 * Defaults to 0 when absent. getId and setId use this lowercase id, while DataBean
			 * uses getID for its uppercase ID.
			 */
			private int id;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getKW_SZ()
			{
				return KW_SZ;
			}

			public void setKW_SZ(String KW_SZ)
			{
				this.KW_SZ = KW_SZ;
			}

			public String getKWURL()
			{
				return KWURL;
			}

			public void setKWURL(String KWURL)
			{
				this.KWURL = KWURL;
			}

			public String getZXJG()
			{
				return ZXJG;
			}

			public void setZXJG(String ZXJG)
			{
				this.ZXJG = ZXJG;
			}

			public String getZUCI1()
			{
				return ZUCI1;
			}

			public void setZUCI1(String ZUCI1)
			{
				this.ZUCI1 = ZUCI1;
			}

			public String getZUCI2()
			{
				return ZUCI2;
			}

			public void setZUCI2(String ZUCI2)
			{
				this.ZUCI2 = ZUCI2;
			}

			public String getZUCI3()
			{
				return ZUCI3;
			}

			public void setZUCI3(String ZUCI3)
			{
				this.ZUCI3 = ZUCI3;
			}

			public String getPINYIN()
			{
				return PINYIN;
			}

			public void setPINYIN(String PINYIN)
			{
				this.PINYIN = PINYIN;
			}

			public String getBUSHOU()
			{
				return BUSHOU;
			}

			public void setBUSHOU(String BUSHOU)
			{
				this.BUSHOU = BUSHOU;
			}
		}
	}
}
