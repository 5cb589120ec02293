/*
 * Holds a code and message around one DataBean whose fourteen fields are all Strings, including
 * the count, ids and range. Every value is therefore kept as text, and any numeric use needs
 * parsing by the caller. The class only stores and returns values; nothing is validated or
 * converted.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class SearchSZBean
{

	/**
	 * code is a String, unlike the int code in SZUrlBean, so a status check here compares text
	 * with equals rather than ==.
	 */
	private String code;
	private String msg;
	private DataBean data;

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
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

	public static class DataBean
	{

		private String id;
		private String KW_SZ;
		private String KWURL;
		private String ZXJG;
		private String ZUCI1;
		private String ZUCI2;
		private String ZUCI3;
		private String PINYIN;
		private String BUSHOU;
		private String VIEW_COUNT;
		private String IID;
		private String current;
		/**
		 * current and range are Strings too. Using them as numbers means parsing each one, and a
		 * null value cannot be parsed.
		 */
		private String range;
		private String gradeid;
		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getGradeid()
		{
			return gradeid;
		}

		/**
		 * The parameter is named id but is stored in gradeid, and the id field is left unchanged,
		 * so setGradeid never affects getId.
		 */
		public void setGradeid(String id)
		{
			this.gradeid = id;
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

		public String getVIEW_COUNT()
		{
			return VIEW_COUNT;
		}

		public void setVIEW_COUNT(String VIEW_COUNT)
		{
			this.VIEW_COUNT = VIEW_COUNT;
		}

		public String getIID()
		{
			return IID;
		}

		public void setIID(String IID)
		{
			this.IID = IID;
		}

		public String getCurrent()
		{
			return current;
		}

		public void setCurrent(String current)
		{
			this.current = current;
		}

		public String getRange()
		{
			return range;
		}

		public void setRange(String range)
		{
			this.range = range;
		}
	}
}
