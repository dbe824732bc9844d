package com.syrarel.umooc.dto;

/**
 * A member of a class in the growth ranking: growth points, rank position, name and student id.
 */
public class ClassMemberDTO {

    private int growth;
    private int position;
    private String name;
    private String studentId;

    public int getGrowth() {
        return growth;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getStudentId() {
        return studentId;
    }
}
