package com.xh.module.base.repository;

import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.entity.FitnessPersion;
import com.xh.module.base.entity.Icon;
import com.xh.module.base.entity.Role;
import com.xh.module.base.entity.School;
import com.xh.module.base.entity.StudentEvaluation;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.bbs.BbsUser;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.entity.result.Grade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The session's state in memory, shared by the screens: who is logged in and in which role, the
 * school, the parent's students, the UI lists from the server, tokens and the state of a few
 * features. Nothing here is saved (SharedPreferencesUtil keeps the login and the role).
 */
public class DataRepository {

    // ---- login ----
    public static UserBase userInfo;
    public static Role role;
    /** Cleared when the parent role is taken on a switch. */
    public static Role roleSelection;
    /** The session token of the token call (sent by TokenManager, handed to H5 pages). */
    public static String token;
    /** The upload token for QiniuTools' uploads. */
    public static String qiniuToken;

    // ---- school, classes, students ----
    public static School school;
    /** The class teacher's class. */
    public static Clas clas;
    /** A teacher's courses and the classes of each; null until known. */
    public static Map<Course, List<Clas>> courseClassMap;
    public static List<Grade> grades = new ArrayList<>();
    /** A parent's students; null until fetched. */
    public static List<StudentQueryByParentIdRequest.StudentBean> studentList;
    public static List<StudentQueryByParentIdRequest.StudentBean> userList = new ArrayList<>();
    public static long selectedStudentId;
    public static long userId;

    // ---- UI lists from the server ----
    /** The bottom tabs (icons of the first UI group). */
    public static List<Icon> UI_TABLE = new ArrayList<>();
    public static List<UIView> UI_STUDENT = new ArrayList<>();
    public static List<UIView> uiViews = new ArrayList<>();

    // ---- features ----
    public static BbsUser bbsUser;
    public static List<StudentEvaluation> evalutionList = new ArrayList<>();
    public static boolean antiLossOpen;
    public static boolean isFitnessServiceOn;
    public static FitnessPersion appointment;
    public static FitnessPersion selectedFitnessPerson;
    public static FitnessPersion fitnessPersion;
    public static FitnessPersion personInfo;
    public static Long faceId;
    public static String faceUrl;
    public static int faceState;
    public static String subsidyId;
    public static Long channelId;
    public static String aboutText;
}
