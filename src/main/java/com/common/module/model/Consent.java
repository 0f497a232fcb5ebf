/*
 * Mirrors the server answer as data, then account, then the dialog texts, and callers reach them
 * through getData().getAccount(). There are no setters, so the fields hold only what is filled in
 * when the answer is read. A level missing from the answer stays null, and callers must check it
 * before reading the next.
 */
package com.common.module.model;

/**
 * The consent server's answer to GET consent/privacy-policy: the texts of the consent dialog.
 */
public class Consent {
    private ConsentData data;

    public ConsentData getData() {
        return data;
    }

    public static class ConsentData {
        /**
         * Null when the answer has no account object.
         */
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    /**
     * The dialog texts. learnMore is "title#link text"; urlPp is the privacy policy page.
     */
    public static class Account {
        private String title;
        private String description;
        private String careData;
        private String askContinueData;
        private String learnMore;
        private String button1;
        private String button2;
        private String button3;
        private String urlPp;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCareData() {
            return careData;
        }

        public String getAskContinueData() {
            return askContinueData;
        }

        public String getLearnMore() {
            return learnMore;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }

        public String getButton3() {
            return button3;
        }

        public String getUrlPp() {
            return urlPp;
        }
    }
}
