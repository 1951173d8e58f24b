package com.solmeria.plugin;

interface IDctService {
	int delUsDb(String preTxt, String cTxt);
	void addUsDb(String cTxt, String preTxt, int cTyp, int iIdx);
	List<String> CandidateList(String reText, String preText, String ciTxt,
			int qty, boolean sortable);
	void sendKeys(String keys);
	List<String> GetData();
}
