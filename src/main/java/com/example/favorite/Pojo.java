/*
 * Carries one favourite row between DatabaseHandler and its callers: id mirrors the table key, PId
 * the qid column and PQuote the quotes column.
 */
package com.example.favorite;

public class Pojo {

    private int id;
    private String PQuote;
    private String PId;

    public Pojo() {
    }

    /**
     * Leaves PQuote null and id 0, which is enough for RemoveFav because it matches on PId alone.
     */
    public Pojo(String qid) {
        PId = qid;
    }

    public Pojo(String qid, String quote) {
        PId = qid;
        PQuote = quote;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPQuote() {
        return PQuote;
    }

    public void setPQuote(String PQuote) {
        this.PQuote = PQuote;
    }

    public String getPId() {
        return PId;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }
}
