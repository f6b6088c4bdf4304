/*
 * Mirrors a chat message as nested data holders for Gson: the outer class wraps one
 * TIMMessageBean, which carries message metadata as Strings and a list of ElementsBean entries.
 * Each entry is a type plus content pair. When a field has no @SerializedName, Gson uses the field
 * name itself as the JSON key, so the capitalised names here are the exact keys read and written;
 * only the element's type field is renamed. Getters and setters store and return values directly,
 * with no copying or checks.
 */
package com.dalmevio.chowglorious.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class MyTIMMessage {

    /**
     * Serialized under the key "TIMMessage", matching the field name. It stays null when that key
     * is absent, so callers check it before reading the message.
     */
    private TIMMessageBean TIMMessage;

    public TIMMessageBean getTIMMessage() {
        return TIMMessage;
    }

    public void setTIMMessage(TIMMessageBean TIMMessage) {
        this.TIMMessage = TIMMessage;
    }

    public static class TIMMessageBean {

        /**
         * Renaming any of these fields changes its JSON key, since Gson takes the key from the
         * field name; spelling and case must match the incoming keys exactly.
         */
        private String ConverstaionType;
        private String ConversationId;
        private String MsgId;
        private String MsgSeq;
        private String Rand;
        private String time;
        private String isSelf;
        private String Status;
        private String Sender;
        private List<ElementsBean> elements;

        public String getConverstaionType() {
            return ConverstaionType;
        }

        public void setConverstaionType(String ConverstaionType) {
            this.ConverstaionType = ConverstaionType;
        }

        public String getConversationId() {
            return ConversationId;
        }

        public void setConversationId(String ConversationId) {
            this.ConversationId = ConversationId;
        }

        public String getMsgId() {
            return MsgId;
        }

        public void setMsgId(String MsgId) {
            this.MsgId = MsgId;
        }

        public String getMsgSeq() {
            return MsgSeq;
        }

        public void setMsgSeq(String MsgSeq) {
            this.MsgSeq = MsgSeq;
        }

        public String getRand() {
            return Rand;
        }

        public void setRand(String Rand) {
            this.Rand = Rand;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getSender() {
            return Sender;
        }

        public void setSender(String Sender) {
            this.Sender = Sender;
        }

        public List<ElementsBean> getElements() {
            return elements;
        }

        public void setElements(List<ElementsBean> elements) {
            this.elements = elements;
        }

        public static class ElementsBean {
            /**
             * Gson reads and writes this field under the key "Type".
             */
            @SerializedName("Type")
            private String type;
            /**
             * Has no annotation, so its key is "Content" with a capital C. By contrast, type has a
             * lowercase field name but the key "Type".
             */
            private String Content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }
        }
    }
}
