package com.veltavio.lygsafe.officalOA.document;

/**
 * The unread documents' tab: File_Readed_Fragment on the sign-off rows not yet read, opening a document with flag "reading".
 */
public class File_Reading_Fragment extends File_Readed_Fragment {
	public File_Reading_Fragment() {
		super("reading", "(a.\u516c\u6587\u5904\u7406 is null or a.\u516c\u6587\u5904\u7406<>'\u5df2\u9605')");
	}
}
