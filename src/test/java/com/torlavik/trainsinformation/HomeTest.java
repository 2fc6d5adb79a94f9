package com.torlavik.trainsinformation;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class HomeTest extends AppTest {

    @Test
    public void inquiryChoiceOpensInquiry() {
        MainActivity home = startHome();
        home.findViewById(R.id.inquiry).performClick();
        assertNotNull(startNext(home, InquiryAllActivity.class));
    }
}
