package com.syrarel.umooc.dto;

/**
 * A class in a class list: its code, its name and how many students it has.
 */
public class ClassItemInfoDTO {

    private String classCode;
    private String className;
    private int studentNumber;

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public int getStudentNumber() {
        return studentNumber;
    }
}
