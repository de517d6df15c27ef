/*
 * Serializable data holder that bundles a list of Lottery entries with the user's balance,
 * remaining draw count and a prize ID. Each field is read and written through plain getters and
 * setters, which do no validation or copying.
 */
package com.allen.playstation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 抽奖数据对象
 */
public class LotterySet  implements Serializable {
    private List<Lottery> list;
    private int integral;//用户余额
    private int lottery_num;//用户抽奖次数
    private int prizes_id;//奖项ID

    public List<Lottery> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getList.
     */
    public void setList(List<Lottery> list) {
        this.list = list;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getLottery_num() {
        return lottery_num;
    }

    public void setLottery_num(int lottery_num) {
        this.lottery_num = lottery_num;
    }

    public int getPrizes_id() {
        return prizes_id;
    }

    public void setPrizes_id(int prizes_id) {
        this.prizes_id = prizes_id;
    }

    @Override
    public String toString() {
        // Prints prizes_id inside single quotes although it is an int, for example prizes_id='3'.
        return "LotterySet{" +
                "list=" + list +
                ", integral=" + integral +
                ", lottery_num=" + lottery_num +
                ", prizes_id='" + prizes_id + '\'' +
                '}';
    }
}
