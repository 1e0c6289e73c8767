package com.dortanor.facelive.maincode.news.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * The private messages of one session.
 */
public class MessagesModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One message, oldest first in the list; account_id is the sender. msgType and sentStatus are
     * kept by the chat screen only (messages from the server are sent text).
     */
    public static class ListBean {

        private int id;
        private int account_id;
        private String content;
        private MsgType msgType = MsgType.TEXT;
        private MsgSendStatus sentStatus = MsgSendStatus.SENT;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgType(MsgType msgType) {
            this.msgType = msgType;
        }

        public MsgSendStatus getSentStatus() {
            return sentStatus;
        }

        public void setSentStatus(MsgSendStatus sentStatus) {
            this.sentStatus = sentStatus;
        }
    }
}
