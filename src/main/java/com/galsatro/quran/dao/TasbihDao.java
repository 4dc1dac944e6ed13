/*
 * Holds one tasbih row, which TasbihDaoDao builds and writes back in column order.
 */
package com.galsatro.quran.dao;

/**
 * One dhikr of the tasbih (row of table "tasbih"): its name, the current count, the target per
 * round (total) and the rounds completed (totalTasbeeh).
 */
public class TasbihDao {

    /**
     * Null until the row is inserted; TasbihDaoDao then sets it to the new rowid.
     */
    private Long id;
    private String tasbeehName;
    /**
     * Boxed Integer, so a NULL column reads back as null instead of 0; the three counters are
     * written with bindLong and read with getInt.
     */
    private Integer count;
    private Integer total;
    private Integer totalTasbeeh;

    /**
     * Argument order matches the column order in which TasbihDaoDao reads from the cursor.
     */
    public TasbihDao(Long id, String tasbeehName, Integer count, Integer total, Integer totalTasbeeh) {
        this.id = id;
        this.tasbeehName = tasbeehName;
        this.count = count;
        this.total = total;
        this.totalTasbeeh = totalTasbeeh;
    }

    public TasbihDao() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTasbeehName() {
        return tasbeehName;
    }

    public void setTasbeehName(String tasbeehName) {
        this.tasbeehName = tasbeehName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotalTasbeeh() {
        return totalTasbeeh;
    }

    public void setTotalTasbeeh(Integer totalTasbeeh) {
        this.totalTasbeeh = totalTasbeeh;
    }
}
