package com.syrarel.table;

/**
 * A class (school class) of the user. The year is kept as text, e.g. "2017", and is parsed by
 * LEIApplication.getYearClassesMap to group the classes by year.
 */
public class Classes {

    private String year;

    public String getYear() {
        return year;
    }
}
