package com.example.junbangdai;

/** The web page screen under the name its caller uses. */
public class WebviewActivity02 extends ProblemActivity {
}
