/*
 * Translates the image file names stored in the week models into drawable resource ids, so the
 * activity can show a week's picture with setImageResource. The constructor fills a HashMap with
 * forty fixed pairs, week2.jpg through week41.jpg, and each name points at the drawable for the
 * same week. Lookups are exact, case-sensitive string matches against those keys. Each mapper
 * instance builds its own map.
 */
package se.telvezo.graviditetskalender;

import java.util.HashMap;
import java.util.Map;

public class PregnancyCalendarSpecificWeekImageMapper {

    /**
     * Keys are the file-name constants below and values are compiled R.drawable ids. A name coming
     * from data can only reach an image through this table.
     */
    private Map<String, Integer> imageNameToIdMapper;
    /**
     * These are the names as they appear in the week data. There is no week1 entry, which matches
     * the activity's range of weeks 2 to 41.
     */
    private final static String WEEK2_IMAGE = "week2.jpg";
    private final static String WEEK3_IMAGE = "week3.jpg";
    private final static String WEEK4_IMAGE = "week4.jpg";
    private final static String WEEK5_IMAGE = "week5.jpg";
    private final static String WEEK6_IMAGE = "week6.jpg";
    private final static String WEEK7_IMAGE = "week7.jpg";
    private final static String WEEK8_IMAGE = "week8.jpg";
    private final static String WEEK9_IMAGE = "week9.jpg";
    private final static String WEEK10_IMAGE = "week10.jpg";
    private final static String WEEK11_IMAGE = "week11.jpg";
    private final static String WEEK12_IMAGE = "week12.jpg";
    private final static String WEEK13_IMAGE = "week13.jpg";
    private final static String WEEK14_IMAGE = "week14.jpg";
    private final static String WEEK15_IMAGE = "week15.jpg";
    private final static String WEEK16_IMAGE = "week16.jpg";
    private final static String WEEK17_IMAGE = "week17.jpg";
    private final static String WEEK18_IMAGE = "week18.jpg";
    private final static String WEEK19_IMAGE = "week19.jpg";
    private final static String WEEK20_IMAGE = "week20.jpg";
    private final static String WEEK21_IMAGE = "week21.jpg";
    private final static String WEEK22_IMAGE = "week22.jpg";
    private final static String WEEK23_IMAGE = "week23.jpg";
    private final static String WEEK24_IMAGE = "week24.jpg";
    private final static String WEEK25_IMAGE = "week25.jpg";
    private final static String WEEK26_IMAGE = "week26.jpg";
    private final static String WEEK27_IMAGE = "week27.jpg";
    private final static String WEEK28_IMAGE = "week28.jpg";
    private final static String WEEK29_IMAGE = "week29.jpg";
    private final static String WEEK30_IMAGE = "week30.jpg";
    private final static String WEEK31_IMAGE = "week31.jpg";
    private final static String WEEK32_IMAGE = "week32.jpg";
    private final static String WEEK33_IMAGE = "week33.jpg";
    private final static String WEEK34_IMAGE = "week34.jpg";
    private final static String WEEK35_IMAGE = "week35.jpg";
    private final static String WEEK36_IMAGE = "week36.jpg";
    private final static String WEEK37_IMAGE = "week37.jpg";
    private final static String WEEK38_IMAGE = "week38.jpg";
    private final static String WEEK39_IMAGE = "week39.jpg";
    private final static String WEEK40_IMAGE = "week40.jpg";
    private final static String WEEK41_IMAGE = "week41.jpg";

    /**
     * The map is filled here, so getSpecificWeekImageId works as soon as the object exists.
     */
    public PregnancyCalendarSpecificWeekImageMapper() {
        imageNameToIdMapper = new HashMap<String, Integer>();
        setupImageNameToIdMapperMap();
    }

    /**
     * Precondition: fileName must be one of the forty keys. For any other name, including null,
     * get returns null and unboxing it to int throws NullPointerException. Example: "week12.jpg"
     * yields R.drawable.week12, while "Week12.jpg" throws.
     */
    public int getSpecificWeekImageId(String fileName){
        return this.imageNameToIdMapper.get(fileName);

    }

    /**
     * Adding a week needs three things: a new constant, a matching drawable resource and a put
     * line here. A repeated key silently replaces the earlier id.
     */
    private void setupImageNameToIdMapperMap() {
        imageNameToIdMapper.put(WEEK2_IMAGE, R.drawable.week2);
        imageNameToIdMapper.put(WEEK3_IMAGE, R.drawable.week3);
        imageNameToIdMapper.put(WEEK4_IMAGE, R.drawable.week4);
        imageNameToIdMapper.put(WEEK5_IMAGE, R.drawable.week5);
        imageNameToIdMapper.put(WEEK6_IMAGE, R.drawable.week6);
        imageNameToIdMapper.put(WEEK7_IMAGE, R.drawable.week7);
        imageNameToIdMapper.put(WEEK8_IMAGE, R.drawable.week8);
        imageNameToIdMapper.put(WEEK9_IMAGE, R.drawable.week9);
        imageNameToIdMapper.put(WEEK10_IMAGE, R.drawable.week10);
        imageNameToIdMapper.put(WEEK11_IMAGE, R.drawable.week11);
        imageNameToIdMapper.put(WEEK12_IMAGE, R.drawable.week12);
        imageNameToIdMapper.put(WEEK13_IMAGE, R.drawable.week13);
        imageNameToIdMapper.put(WEEK14_IMAGE, R.drawable.week14);
        imageNameToIdMapper.put(WEEK15_IMAGE, R.drawable.week15);
        imageNameToIdMapper.put(WEEK16_IMAGE, R.drawable.week16);
        imageNameToIdMapper.put(WEEK17_IMAGE, R.drawable.week17);
        imageNameToIdMapper.put(WEEK18_IMAGE, R.drawable.week18);
        imageNameToIdMapper.put(WEEK19_IMAGE, R.drawable.week19);
        imageNameToIdMapper.put(WEEK20_IMAGE, R.drawable.week20);
        imageNameToIdMapper.put(WEEK21_IMAGE, R.drawable.week21);
        imageNameToIdMapper.put(WEEK22_IMAGE, R.drawable.week22);
        imageNameToIdMapper.put(WEEK23_IMAGE, R.drawable.week23);
        imageNameToIdMapper.put(WEEK24_IMAGE, R.drawable.week24);
        imageNameToIdMapper.put(WEEK25_IMAGE, R.drawable.week25);
        imageNameToIdMapper.put(WEEK26_IMAGE, R.drawable.week26);
        imageNameToIdMapper.put(WEEK27_IMAGE, R.drawable.week27);
        imageNameToIdMapper.put(WEEK28_IMAGE, R.drawable.week28);
        imageNameToIdMapper.put(WEEK29_IMAGE, R.drawable.week29);
        imageNameToIdMapper.put(WEEK30_IMAGE, R.drawable.week30);
        imageNameToIdMapper.put(WEEK31_IMAGE, R.drawable.week31);
        imageNameToIdMapper.put(WEEK32_IMAGE, R.drawable.week32);
        imageNameToIdMapper.put(WEEK33_IMAGE, R.drawable.week33);
        imageNameToIdMapper.put(WEEK34_IMAGE, R.drawable.week34);
        imageNameToIdMapper.put(WEEK35_IMAGE, R.drawable.week35);
        imageNameToIdMapper.put(WEEK36_IMAGE, R.drawable.week36);
        imageNameToIdMapper.put(WEEK37_IMAGE, R.drawable.week37);
        imageNameToIdMapper.put(WEEK38_IMAGE, R.drawable.week38);
        imageNameToIdMapper.put(WEEK39_IMAGE, R.drawable.week39);
        imageNameToIdMapper.put(WEEK40_IMAGE, R.drawable.week40);
        imageNameToIdMapper.put(WEEK41_IMAGE, R.drawable.week41);
    }
}
