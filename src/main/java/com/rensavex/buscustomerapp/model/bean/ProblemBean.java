/*
 * Mutable holder of a question, an answer, an int isSend that starts at 0, and two image strings,
 * img and smImg.
 */
package com.rensavex.buscustomerapp.model.bean;

public class ProblemBean {
    /**
     * 问题
     */
    private String question;
    /**
     * 答案
     */
    private String answer;
    /**
     * 问题是否是发送出去的
     */
    private int isSend = 0;
    /**
     * 发送的图片地址
     */
    private String img;

    private String smImg;

    /**
     * Prints only question and answer. isSend, img and smImg don't appear, so two beans that
     * differ only there give the same string.
     */
    @Override
    public String toString() {
        return "ProblemBean{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }

    public String getSmImg() {
        return smImg;
    }

    public void setSmImg(String smImg) {
        this.smImg = smImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * isSend is an int, not a boolean, so any value can be stored; nothing here limits it to 0 or
     * 1.
     */
    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
