package se.telvezo.graviditetskalender;

import java.io.Serializable;

/**
 * Holds one week of the week data: its number, title, image file name and HTML text. It is
 * serializable so it can be passed in an Intent or kept in saved instance state.
 */
public class PregnancyCalendarWeekModel implements Serializable {

    private static final long serialVersionUID = 4412718930325866095L;

    private int weekNumber;
    private String title;
    private String imageName;
    private String text;

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
