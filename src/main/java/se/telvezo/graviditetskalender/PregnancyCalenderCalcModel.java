/*
 * Serializable holder pairing a calculation-type code with a Joda DateTime, so both pass as one
 * object. getSerialversionuid exposes the fixed serialVersionUID, which must stay unchanged for
 * saved instances to deserialize.
 */
package se.telvezo.graviditetskalender;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PregnancyCalenderCalcModel implements Serializable {

    private static final long serialVersionUID = -7376293667244460721L;

    private Integer calcType;
    private DateTime selectedDate;

    public Integer getCalcType() {
        return calcType;
    }

    public void setCalcType(Integer calcType) {
        this.calcType = calcType;
    }

    public DateTime getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(DateTime selectedDate) {
        this.selectedDate = selectedDate;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
