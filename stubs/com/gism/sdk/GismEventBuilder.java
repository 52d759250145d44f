// Stand-in for the UC Gism SDK's GismEventBuilder: builds the register and pay events GismSDK.onEvent is handed.
package com.gism.sdk;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    /**
     * One event: its name and its values as text.
     */
    public static class GismEvent {

        final String name;
        final String values;

        GismEvent(String name, String values) {
            this.name = name;
            this.values = values;
        }
    }

    public static class RegisterEventBuilder {

        private boolean success;
        private String type;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            this.type = type;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("register", "isRegisterSuccess=" + success + ", registerType=" + type);
        }
    }

    public static class PayEventBuilder {

        private boolean success;
        private int amount;
        private int contentNum;

        public PayEventBuilder isPaySuccess(boolean success) {
            this.success = success;
            return this;
        }

        public PayEventBuilder payAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public PayEventBuilder contentNum(int contentNum) {
            this.contentNum = contentNum;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("pay", "isPaySuccess=" + success + ", payAmount=" + amount + ", contentNum=" + contentNum);
        }
    }
}
