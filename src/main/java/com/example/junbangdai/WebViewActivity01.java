package com.example.junbangdai;

/** The web page screen under the name its caller uses. */
public class WebViewActivity01 extends ProblemActivity {
}
