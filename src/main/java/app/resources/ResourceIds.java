/*
 * Holds two kinds of public static data that callers combine: int arrays of attribute ids and int
 * positions into those arrays. Nothing in the class ties an index field to a particular array. An
 * index therefore has meaning only next to the array its caller reads it against, and the same
 * number appears under many names. Every field gets its value during static initialization, which
 * runs once, in textual order, on first use of the class. No member is final, so callers read the
 * current values at run time, and an assignment made anywhere is seen by every later reader.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the attribute indices into them.
 */
public abstract class ResourceIds {
    /**
     * An index is valid for an array only when it is at least 0 and below that array's length.
     * This value of 6 needs an array of at least 7 ids; reading STYLEABLE_b, which has one
     * element, at 6 throws ArrayIndexOutOfBoundsException. The value 6 is shared by D7, M, r6 and
     * several other names, so a reverse lookup from a number to a name has no single answer.
     */
    public static int ATTR_INDEX_A0 = 6;
    /**
     * Since these fields are not final, they are not compile-time constants. They cannot serve as
     * switch case labels, and each reading class takes whatever value the field holds at run time
     * instead of a number fixed when that class was compiled.
     */
    public static int ATTR_INDEX_A1 = 28;
    public static int ATTR_INDEX_A3 = 19;
    public static int ATTR_INDEX_A7 = 3;
    public static int ATTR_INDEX_A8 = 55;
    public static int ATTR_INDEX_B0 = 7;
    public static int ATTR_INDEX_B1 = 29;
    public static int ATTR_INDEX_B3 = 20;
    /**
     * With no initializer, Java gives this field the default 0, which selects the first id of
     * whatever array it is used with. The same holds for every other index declared without a
     * value, such as B5, C6, G and w.
     */
    public static int ATTR_INDEX_B4;
    public static int ATTR_INDEX_B5;
    public static int ATTR_INDEX_B7 = 4;
    public static int ATTR_INDEX_B8 = 56;
    public static int ATTR_INDEX_C0 = 8;
    public static int ATTR_INDEX_C1 = 30;
    public static int ATTR_INDEX_C3 = 21;
    public static int ATTR_INDEX_C4 = 1;
    public static int ATTR_INDEX_C6;
    public static int ATTR_INDEX_C7 = 5;
    public static int ATTR_INDEX_C8 = 57;
    public static int ATTR_INDEX_D0 = 9;
    public static int ATTR_INDEX_D1 = 31;
    public static int ATTR_INDEX_D4 = 2;
    public static int ATTR_INDEX_D7 = 6;
    public static int ATTR_INDEX_D8 = 58;
    public static int ATTR_INDEX_E0 = 10;
    public static int ATTR_INDEX_E1 = 32;
    public static int ATTR_INDEX_E3;
    public static int ATTR_INDEX_E4 = 3;
    public static int ATTR_INDEX_E5;
    public static int ATTR_INDEX_E7 = 7;
    public static int ATTR_INDEX_E8 = 59;
    public static int ATTR_INDEX_F0 = 11;
    public static int ATTR_INDEX_F1 = 33;
    public static int ATTR_INDEX_F3 = 1;
    public static int ATTR_INDEX_F6;
    public static int ATTR_INDEX_F7 = 8;
    public static int ATTR_INDEX_F8 = 60;
    /**
     * G is 0 by default, and H through Z are assigned 1 to 19 one step at a time, so these twenty
     * single-letter names cover positions 0 to 19 in order. For example, P is the tenth letter
     * after G and holds 9.
     */
    public static int ATTR_INDEX_G;
    public static int ATTR_INDEX_G0 = 12;
    public static int ATTR_INDEX_G1 = 34;
    public static int ATTR_INDEX_G3 = 2;
    public static int ATTR_INDEX_G4;
    public static int ATTR_INDEX_G6 = 1;
    public static int ATTR_INDEX_G7 = 9;
    public static int ATTR_INDEX_G8 = 61;
    public static int ATTR_INDEX_H = 1;
    public static int ATTR_INDEX_H0 = 13;
    public static int ATTR_INDEX_H1 = 35;
    public static int ATTR_INDEX_H3 = 3;
    public static int ATTR_INDEX_H4 = 1;
    public static int ATTR_INDEX_H6 = 2;
    public static int ATTR_INDEX_H7 = 10;
    /**
     * The lowercase names with suffix 8 run from a8 = 29 to z8 = 54, one step per letter. A8 to G8
     * carry on from 55 to 61. H8 then jumps to 64 and the run resumes to Q8 = 73, so no name in
     * this run holds 62 or 63.
     */
    public static int ATTR_INDEX_H8 = 64;
    public static int ATTR_INDEX_I = 2;
    public static int ATTR_INDEX_I0 = 14;
    public static int ATTR_INDEX_I1 = 36;
    public static int ATTR_INDEX_I5;
    public static int ATTR_INDEX_I6 = 3;
    public static int ATTR_INDEX_I7 = 11;
    public static int ATTR_INDEX_I8 = 65;
    public static int ATTR_INDEX_J = 3;
    public static int ATTR_INDEX_J0 = 15;
    public static int ATTR_INDEX_J1 = 37;
    public static int ATTR_INDEX_J3 = 1;
    public static int ATTR_INDEX_J4;
    public static int ATTR_INDEX_J5 = 1;
    public static int ATTR_INDEX_J6 = 4;
    public static int ATTR_INDEX_J7 = 12;
    public static int ATTR_INDEX_J8 = 66;
    public static int ATTR_INDEX_K = 4;
    public static int ATTR_INDEX_K0 = 16;
    /**
     * K1 is 39 while J1 is 37, so position 38 has no name in the suffix-1 run. Adding an id to an
     * array shifts every later position up by one, so every index pointing past the insertion
     * point must grow by one as well.
     */
    public static int ATTR_INDEX_K1 = 39;
    public static int ATTR_INDEX_K3 = 2;
    public static int ATTR_INDEX_K4 = 1;
    public static int ATTR_INDEX_K5 = 2;
    public static int ATTR_INDEX_K6 = 5;
    public static int ATTR_INDEX_K7 = 13;
    public static int ATTR_INDEX_K8 = 67;
    public static int ATTR_INDEX_L = 5;
    public static int ATTR_INDEX_L0 = 17;
    public static int ATTR_INDEX_L1 = 40;
    public static int ATTR_INDEX_L3 = 3;
    public static int ATTR_INDEX_L5 = 3;
    public static int ATTR_INDEX_L6 = 6;
    public static int ATTR_INDEX_L7 = 14;
    public static int ATTR_INDEX_L8 = 68;
    public static int ATTR_INDEX_M = 6;
    public static int ATTR_INDEX_M0 = 18;
    public static int ATTR_INDEX_M1 = 41;
    public static int ATTR_INDEX_M3 = 4;
    public static int ATTR_INDEX_M5 = 4;
    public static int ATTR_INDEX_M6 = 7;
    public static int ATTR_INDEX_M7 = 15;
    public static int ATTR_INDEX_M8 = 69;
    public static int ATTR_INDEX_N = 7;
    public static int ATTR_INDEX_N0 = 19;
    public static int ATTR_INDEX_N3 = 5;
    public static int ATTR_INDEX_N4;
    public static int ATTR_INDEX_N5 = 5;
    public static int ATTR_INDEX_N6 = 8;
    public static int ATTR_INDEX_N7 = 16;
    public static int ATTR_INDEX_N8 = 70;
    public static int ATTR_INDEX_O = 8;
    public static int ATTR_INDEX_O0 = 20;
    public static int ATTR_INDEX_O3 = 7;
    public static int ATTR_INDEX_O4 = 1;
    public static int ATTR_INDEX_O5 = 6;
    public static int ATTR_INDEX_O6 = 9;
    public static int ATTR_INDEX_O7 = 17;
    public static int ATTR_INDEX_O8 = 71;
    public static int ATTR_INDEX_P = 9;
    public static int ATTR_INDEX_P0 = 21;
    public static int ATTR_INDEX_P1;
    public static int ATTR_INDEX_P2;
    public static int ATTR_INDEX_P3 = 8;
    public static int ATTR_INDEX_P4 = 2;
    public static int ATTR_INDEX_P5 = 7;
    public static int ATTR_INDEX_P6 = 10;
    public static int ATTR_INDEX_P7 = 18;
    public static int ATTR_INDEX_P8 = 72;
    public static int ATTR_INDEX_Q = 10;
    public static int ATTR_INDEX_Q0 = 23;
    public static int ATTR_INDEX_Q1 = 1;
    public static int ATTR_INDEX_Q2 = 1;
    public static int ATTR_INDEX_Q3 = 9;
    public static int ATTR_INDEX_Q5 = 8;
    public static int ATTR_INDEX_Q6 = 11;
    public static int ATTR_INDEX_Q7 = 19;
    /**
     * At 73, Q8 is the largest value among the index fields, so the array it is read against must
     * hold at least 74 ids. Most arrays here are far shorter; STYLEABLE_a has 29 entries, while
     * STYLEABLE_E is long enough.
     */
    public static int ATTR_INDEX_Q8 = 73;
    public static int ATTR_INDEX_R = 11;
    public static int ATTR_INDEX_R1 = 2;
    public static int ATTR_INDEX_R2 = 2;
    public static int ATTR_INDEX_R3 = 10;
    public static int ATTR_INDEX_R4;
    public static int ATTR_INDEX_R5 = 9;
    public static int ATTR_INDEX_R6 = 12;
    public static int ATTR_INDEX_R7 = 20;
    public static int ATTR_INDEX_S = 12;
    public static int ATTR_INDEX_S4 = 1;
    public static int ATTR_INDEX_S6 = 13;
    public static int ATTR_INDEX_S7 = 21;
    /**
     * S8 has no initializer and is 0, and T8 and U8 restart at 1 and 2 instead of following Q8 =
     * 73. A shared suffix does not mean a shared array.
     */
    public static int ATTR_INDEX_S8;
    public static int ATTR_INDEX_T = 13;
    public static int ATTR_INDEX_T1;
    public static int ATTR_INDEX_T3;
    public static int ATTR_INDEX_T4 = 2;
    public static int ATTR_INDEX_T5;
    public static int ATTR_INDEX_T6 = 14;
    public static int ATTR_INDEX_T7 = 22;
    public static int ATTR_INDEX_T8 = 1;
    public static int ATTR_INDEX_U = 14;
    public static int ATTR_INDEX_U0 = 3;
    public static int ATTR_INDEX_U1 = 1;
    public static int ATTR_INDEX_U2;
    public static int ATTR_INDEX_U3 = 1;
    public static int ATTR_INDEX_U5 = 1;
    public static int ATTR_INDEX_U6 = 15;
    public static int ATTR_INDEX_U7 = 23;
    public static int ATTR_INDEX_U8 = 2;
    public static int ATTR_INDEX_V = 15;
    public static int ATTR_INDEX_V2 = 1;
    public static int ATTR_INDEX_V3 = 2;
    public static int ATTR_INDEX_V4;
    public static int ATTR_INDEX_V5 = 2;
    public static int ATTR_INDEX_V6 = 16;
    public static int ATTR_INDEX_V7 = 24;
    public static int ATTR_INDEX_W = 16;
    public static int ATTR_INDEX_W0;
    public static int ATTR_INDEX_W1;
    public static int ATTR_INDEX_W2 = 2;
    public static int ATTR_INDEX_W3 = 3;
    public static int ATTR_INDEX_W4 = 1;
    public static int ATTR_INDEX_W5 = 3;
    public static int ATTR_INDEX_W6 = 17;
    public static int ATTR_INDEX_W7 = 25;
    public static int ATTR_INDEX_X = 17;
    public static int ATTR_INDEX_X1 = 1;
    public static int ATTR_INDEX_X2 = 3;
    public static int ATTR_INDEX_X3 = 4;
    public static int ATTR_INDEX_X4 = 2;
    public static int ATTR_INDEX_X5 = 4;
    public static int ATTR_INDEX_X6 = 18;
    public static int ATTR_INDEX_X7 = 26;
    public static int ATTR_INDEX_Y = 18;
    public static int ATTR_INDEX_Y1 = 2;
    public static int ATTR_INDEX_Y2 = 4;
    public static int ATTR_INDEX_Y3 = 5;
    public static int ATTR_INDEX_Y5 = 5;
    public static int ATTR_INDEX_Y6 = 19;
    public static int ATTR_INDEX_Y7 = 27;
    public static int ATTR_INDEX_Z = 19;
    public static int ATTR_INDEX_Z0;
    public static int ATTR_INDEX_Z3 = 6;
    public static int ATTR_INDEX_Z4;
    public static int ATTR_INDEX_Z5 = 6;
    public static int ATTR_INDEX_Z6 = 20;
    public static int ATTR_INDEX_Z7 = 28;
    public static int ATTR_INDEX_a0 = 20;
    public static int ATTR_INDEX_a1 = 1;
    public static int ATTR_INDEX_a4 = 7;
    public static int ATTR_INDEX_a5 = 1;
    public static int ATTR_INDEX_a6 = 9;
    public static int ATTR_INDEX_a7 = 21;
    public static int ATTR_INDEX_a8 = 29;
    public static int ATTR_INDEX_b0 = 21;
    public static int ATTR_INDEX_b1 = 3;
    public static int ATTR_INDEX_b3;
    public static int ATTR_INDEX_b4 = 8;
    public static int ATTR_INDEX_b5 = 2;
    public static int ATTR_INDEX_b6 = 10;
    public static int ATTR_INDEX_b7 = 22;
    public static int ATTR_INDEX_b8 = 30;
    public static int ATTR_INDEX_c0 = 22;
    public static int ATTR_INDEX_c1 = 4;
    public static int ATTR_INDEX_c3 = 1;
    public static int ATTR_INDEX_c4 = 9;
    public static int ATTR_INDEX_c5 = 3;
    public static int ATTR_INDEX_c7 = 23;
    public static int ATTR_INDEX_c8 = 31;
    public static int ATTR_INDEX_d0 = 23;
    public static int ATTR_INDEX_d1 = 5;
    public static int ATTR_INDEX_d3 = 2;
    public static int ATTR_INDEX_d5 = 4;
    public static int ATTR_INDEX_d6 = 2;
    public static int ATTR_INDEX_d7 = 24;
    public static int ATTR_INDEX_d8 = 32;
    public static int ATTR_INDEX_e0 = 24;
    public static int ATTR_INDEX_e1 = 6;
    public static int ATTR_INDEX_e3 = 3;
    public static int ATTR_INDEX_e4;
    public static int ATTR_INDEX_e6 = 3;
    public static int ATTR_INDEX_e7 = 25;
    public static int ATTR_INDEX_e8 = 33;
    public static int ATTR_INDEX_f0 = 25;
    public static int ATTR_INDEX_f1 = 7;
    public static int ATTR_INDEX_f3 = 4;
    public static int ATTR_INDEX_f4 = 1;
    public static int ATTR_INDEX_f6 = 4;
    public static int ATTR_INDEX_f7 = 26;
    public static int ATTR_INDEX_f8 = 34;
    public static int ATTR_INDEX_g0 = 26;
    public static int ATTR_INDEX_g1 = 8;
    public static int ATTR_INDEX_g3 = 5;
    public static int ATTR_INDEX_g4 = 2;
    public static int ATTR_INDEX_g6 = 5;
    public static int ATTR_INDEX_g8 = 35;
    public static int ATTR_INDEX_h1 = 9;
    public static int ATTR_INDEX_h3 = 6;
    public static int ATTR_INDEX_h4 = 3;
    public static int ATTR_INDEX_h6 = 6;
    public static int ATTR_INDEX_h7;
    public static int ATTR_INDEX_h8 = 36;
    public static int ATTR_INDEX_i0 = 1;
    public static int ATTR_INDEX_i1 = 10;
    public static int ATTR_INDEX_i4 = 4;
    public static int ATTR_INDEX_i7 = 1;
    public static int ATTR_INDEX_i8 = 37;
    public static int ATTR_INDEX_j0 = 2;
    public static int ATTR_INDEX_j1 = 11;
    public static int ATTR_INDEX_j3;
    public static int ATTR_INDEX_j4 = 5;
    public static int ATTR_INDEX_j7 = 2;
    public static int ATTR_INDEX_j8 = 38;
    public static int ATTR_INDEX_k0 = 3;
    public static int ATTR_INDEX_k1 = 12;
    public static int ATTR_INDEX_k3 = 1;
    public static int ATTR_INDEX_k4 = 6;
    public static int ATTR_INDEX_k7 = 3;
    public static int ATTR_INDEX_k8 = 39;
    public static int ATTR_INDEX_l;
    public static int ATTR_INDEX_l0 = 4;
    public static int ATTR_INDEX_l1 = 13;
    public static int ATTR_INDEX_l3 = 2;
    public static int ATTR_INDEX_l4 = 7;
    public static int ATTR_INDEX_l6;
    public static int ATTR_INDEX_l7 = 4;
    public static int ATTR_INDEX_l8 = 40;
    /**
     * l is 0 by default and m through t hold 1 to 8, so l to t form a run covering positions 0 to
     * 8. The single-letter lowercase names then restart, with w at the default 0, x = 1 and y = 2.
     */
    public static int ATTR_INDEX_m = 1;
    public static int ATTR_INDEX_m0 = 5;
    public static int ATTR_INDEX_m1 = 14;
    public static int ATTR_INDEX_m3 = 3;
    public static int ATTR_INDEX_m4 = 11;
    public static int ATTR_INDEX_m6 = 1;
    public static int ATTR_INDEX_m7 = 5;
    public static int ATTR_INDEX_m8 = 41;
    public static int ATTR_INDEX_n = 2;
    public static int ATTR_INDEX_n0 = 6;
    public static int ATTR_INDEX_n1 = 15;
    public static int ATTR_INDEX_n3 = 4;
    public static int ATTR_INDEX_n4 = 12;
    public static int ATTR_INDEX_n6 = 2;
    public static int ATTR_INDEX_n7 = 6;
    public static int ATTR_INDEX_n8 = 42;
    public static int ATTR_INDEX_o = 3;
    public static int ATTR_INDEX_o0 = 7;
    public static int ATTR_INDEX_o1 = 16;
    public static int ATTR_INDEX_o2;
    public static int ATTR_INDEX_o3 = 5;
    public static int ATTR_INDEX_o6 = 3;
    public static int ATTR_INDEX_o7 = 7;
    public static int ATTR_INDEX_o8 = 43;
    public static int ATTR_INDEX_p = 4;
    public static int ATTR_INDEX_p0 = 8;
    public static int ATTR_INDEX_p1 = 17;
    public static int ATTR_INDEX_p2 = 1;
    public static int ATTR_INDEX_p3 = 6;
    public static int ATTR_INDEX_p4;
    public static int ATTR_INDEX_p6 = 4;
    public static int ATTR_INDEX_p7 = 8;
    public static int ATTR_INDEX_p8 = 44;
    public static int ATTR_INDEX_q = 5;
    public static int ATTR_INDEX_q0 = 9;
    public static int ATTR_INDEX_q1 = 18;
    public static int ATTR_INDEX_q3 = 7;
    public static int ATTR_INDEX_q4 = 1;
    public static int ATTR_INDEX_q6 = 5;
    public static int ATTR_INDEX_q7 = 9;
    public static int ATTR_INDEX_q8 = 45;
    public static int ATTR_INDEX_r = 6;
    public static int ATTR_INDEX_r1 = 19;
    public static int ATTR_INDEX_r3 = 8;
    public static int ATTR_INDEX_r4 = 2;
    public static int ATTR_INDEX_r6 = 6;
    public static int ATTR_INDEX_r7 = 10;
    public static int ATTR_INDEX_r8 = 46;
    public static int ATTR_INDEX_s = 7;
    public static int ATTR_INDEX_s1 = 20;
    public static int ATTR_INDEX_s2;
    public static int ATTR_INDEX_s3 = 9;
    public static int ATTR_INDEX_s4 = 3;
    public static int ATTR_INDEX_s6 = 7;
    /**
     * r7 is 10, s7 is 12 and t7 is 14, so positions 11 and 13 have no name in the lowercase
     * suffix-7 run. The uppercase A7 to Z7 run covers 3 to 28 separately and overlaps it; S7 and
     * a7 are both 21.
     */
    public static int ATTR_INDEX_s7 = 12;
    public static int ATTR_INDEX_s8 = 47;
    public static int ATTR_INDEX_t = 8;
    public static int ATTR_INDEX_t1 = 21;
    public static int ATTR_INDEX_t3 = 10;
    public static int ATTR_INDEX_t4 = 4;
    public static int ATTR_INDEX_t6 = 8;
    public static int ATTR_INDEX_t7 = 14;
    public static int ATTR_INDEX_t8 = 48;
    public static int ATTR_INDEX_u0;
    public static int ATTR_INDEX_u1 = 22;
    public static int ATTR_INDEX_u3 = 11;
    public static int ATTR_INDEX_u4 = 6;
    public static int ATTR_INDEX_u6 = 9;
    public static int ATTR_INDEX_u8 = 49;
    public static int ATTR_INDEX_v0 = 1;
    public static int ATTR_INDEX_v1 = 23;
    public static int ATTR_INDEX_v3 = 12;
    public static int ATTR_INDEX_v4 = 7;
    public static int ATTR_INDEX_v7;
    public static int ATTR_INDEX_v8 = 50;
    public static int ATTR_INDEX_w;
    public static int ATTR_INDEX_w0 = 2;
    public static int ATTR_INDEX_w1 = 24;
    public static int ATTR_INDEX_w3 = 13;
    public static int ATTR_INDEX_w4 = 8;
    public static int ATTR_INDEX_w8 = 51;
    public static int ATTR_INDEX_x = 1;
    public static int ATTR_INDEX_x0 = 3;
    public static int ATTR_INDEX_x1 = 25;
    public static int ATTR_INDEX_x2;
    public static int ATTR_INDEX_x3 = 14;
    public static int ATTR_INDEX_x4 = 9;
    public static int ATTR_INDEX_x5;
    public static int ATTR_INDEX_x7;
    public static int ATTR_INDEX_x8 = 52;
    public static int ATTR_INDEX_y = 2;
    public static int ATTR_INDEX_y0 = 4;
    public static int ATTR_INDEX_y1 = 26;
    public static int ATTR_INDEX_y2 = 1;
    public static int ATTR_INDEX_y3 = 15;
    public static int ATTR_INDEX_y4 = 10;
    public static int ATTR_INDEX_y7 = 1;
    public static int ATTR_INDEX_y8 = 53;
    public static int ATTR_INDEX_z0 = 5;
    public static int ATTR_INDEX_z1 = 27;
    public static int ATTR_INDEX_z2 = 2;
    public static int ATTR_INDEX_z3 = 16;
    public static int ATTR_INDEX_z7 = 2;
    public static int ATTR_INDEX_z8 = 54;
    /**
     * STYLEABLE_a has 29 ids in ascending order, so its valid positions are 0 to 28. It shares ids
     * with STYLEABLE_e. 2130968664 and 2130968671 sit at 0 and 1 in both arrays, but 2130969176 is
     * at 13 here and at 3 in STYLEABLE_e, so an index chosen for one array cannot be reused for
     * the other.
     */
    public static int[] STYLEABLE_a = {2130968664, 2130968671, 2130968672, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968966, 2130968998, 2130968999, 2130969033, 2130969176, 2130969184, 2130969192, 2130969196, 2130969200, 2130969222, 2130969252, 2130969380, 2130969516, 2130969599, 2130969619, 2130969620, 2130969804, 2130969808, 2130969958, 2130969972};
    /**
     * With a single element, only index 0 reads this array without an exception. The same id also
     * sits at position 0 in STYLEABLE_i2, STYLEABLE_N2 and STYLEABLE_q5.
     */
    public static int[] STYLEABLE_b = {16842931};
    /**
     * This single id also opens STYLEABLE_T0 at position 0, while in STYLEABLE_d2 it sits at
     * position 11.
     */
    public static int[] STYLEABLE_c = {16843071};
    /**
     * A length-0 array, so every index, including a default 0, throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. STYLEABLE_d and
     * STYLEABLE_z are two separate empty arrays, so == between them is false while Arrays.equals
     * is true.
     */
    public static int[] STYLEABLE_d = new int[0];
    /**
     * Six ids, so positions 0 to 5 are valid; the shifted position of 2130969176 against
     * STYLEABLE_a is traced above.
     */
    public static int[] STYLEABLE_e = {2130968664, 2130968671, 2130968833, 2130969176, 2130969808, 2130969972};
    public static int[] STYLEABLE_f = {2130969066, 2130969229};
    /**
     * Eight ids, positions 0 to 7; the first is 16842994, which is also the middle entry of
     * STYLEABLE_D6 and of STYLEABLE_d9.
     */
    public static int[] STYLEABLE_g = {16842994, 2130968745, 2130968748, 2130969369, 2130969370, 2130969511, 2130969729, 2130969749};
    /**
     * Holds the same six ids in the same order as STYLEABLE_x6, yet it is a separate array object.
     * Writing an element of one leaves the other unchanged, == is false and Arrays.equals is true.
     */
    public static int[] STYLEABLE_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is at position 1 here but at 0 in both STYLEABLE_j and STYLEABLE_y6, so one name
     * cannot index all three.
     */
    public static int[] STYLEABLE_i = {16842960, 16843161};
    public static int[] STYLEABLE_j = {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine ids. 2130969033 sits at position 3 here, at 0 in STYLEABLE_l2 and at 2 in STYLEABLE_r0,
     * another case where one id needs a different index per array.
     */
    public static int[] STYLEABLE_k = {16842964, 16843919, 16844096, 2130969033, 2130969067, 2130969358, 2130969359, 2130969360, 2130969794};
    public static int[] STYLEABLE_u = {2130969785, 2130969786, 2130969790, 2130969791};
    public static int[] STYLEABLE_v = {2130969354, 2130969355, 2130969356};
    public static int[] STYLEABLE_z = new int[0];
    /**
     * Four ids each in STYLEABLE_A and STYLEABLE_B, so valid positions are 0 to 3 for both.
     */
    public static int[] STYLEABLE_A = {16843033, 2130969772, 2130969955, 2130969956};
    public static int[] STYLEABLE_B = {16843074, 2130969948, 2130969949, 2130969950};
    public static int[] STYLEABLE_C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * STYLEABLE_D holds 22 ids, positions 0 to 21. Its 2130969138, 2130969148, 2130969862 and
     * 2130969918 sit at 16, 17, 20 and 21. In STYLEABLE_g7 the same four sit at 12 to 15 because
     * the arrays differ in what comes before them.
     */
    public static int[] STYLEABLE_D = {16842804, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969019, 2130969037, 2130969102, 2130969138, 2130969148, 2130969282, 2130969362, 2130969862, 2130969918};
    /**
     * STYLEABLE_E is the longest array here, with well over 74 ids, and it is the only shown array
     * that clearly fits the largest index, 73. Its run from 2130968579 to 2130968591 is
     * contiguous. The next entry is 2130968593, so positions after the run are offset by the
     * missing value.
     */
    public static int[] STYLEABLE_E = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968618, 2130968624, 2130968625, 2130968626, 2130968627, 2130968653, 2130968715, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968750, 2130968751, 2130968779, 2130968790, 2130968846, 2130968847, 2130968848, 2130968850, 2130968851, 2130968852, 2130968853, 2130968878, 2130968880, 2130968902, 2130968933, 2130968989, 2130968994, 2130968995, 2130969001, 2130969006, 2130969024, 2130969025, 2130969029, 2130969030, 2130969032, 2130969192, 2130969214, 2130969365, 2130969366, 2130969367, 2130969368, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969548, 2130969549, 2130969550, 2130969598, 2130969600, 2130969628, 2130969630, 2130969631, 2130969632, 2130969671, 2130969677, 2130969679, 2130969680, 2130969760, 2130969761, 2130969824, 2130969885, 2130969887, 2130969888, 2130969889, 2130969891, 2130969892, 2130969893, 2130969894, 2130969905, 2130969907, 2130969975, 2130969976, 2130969978, 2130969979, 2130970026, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970056};
    /**
     * STYLEABLE_F holds 27 ids, positions 0 to 26; positions 7 to 17 hold the contiguous values
     * 2130968681 to 2130968691.
     */
    public static int[] STYLEABLE_F = {2130968651, 2130968665, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969197, 2130969198, 2130969281, 2130969438, 2130969442, 2130969525, 2130969527, 2130970024, 2130970025};
    /**
     * 2130969990 is at position 7 here and at 24 in STYLEABLE_i6, so indices for the two arrays
     * are not interchangeable even for a shared id.
     */
    public static int[] STYLEABLE_h0 = {16843065, 2130969181, 2130969223, 2130969228, 2130969455, 2130969720, 2130969722, 2130969990, 2130969993, 2130970000};
    /**
     * STYLEABLE_r0 holds 17 ids; positions 3 to 9 are the contiguous values 2130969085 to
     * 2130969091.
     */
    public static int[] STYLEABLE_r0 = {2130968622, 2130968673, 2130969033, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969185, 2130969447, 2130969515, 2130969540, 2130969542, 2130969543, 2130969642};
    public static int[] STYLEABLE_s0 = {16843072, 2130968908, 2130969246, 2130969686, 2130969694};
    public static int[] STYLEABLE_t0 = {16843039, 16843040, 16843840, 2130968673, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969158, 2130969385, 2130969386, 2130969387, 2130969540, 2130969542, 2130969543, 2130969547, 2130969686, 2130969694, 2130969719};
    /**
     * Both STYLEABLE_R0 and STYLEABLE_S0 are short: one id and two ids, so only positions 0 and 0
     * to 1 are valid.
     */
    public static int[] STYLEABLE_R0 = {2130968631};
    public static int[] STYLEABLE_S0 = {2130969627, 2130969717};
    /**
     * STYLEABLE_T0 holds 13 ids. It skips 2130968926 and 2130968929, which STYLEABLE_S5 includes,
     * so 2130968927 is at position 10 here and at 3 in STYLEABLE_S5.
     */
    public static int[] STYLEABLE_T0 = {16843071, 16843072, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130968924, 2130968925, 2130968927, 2130968928, 2130968930};
    /**
     * The 11 ids are consecutive, so position p holds 2130968762 plus p. For example, position 5
     * holds 2130968767 and the last valid position, 10, holds 2130968772.
     */
    public static int[] STYLEABLE_V0 = {2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772};
    public static int[] STYLEABLE_X0 = {16843016, 2130968776, 2130968777, 2130968778};
    /**
     * STYLEABLE_Y0 is long; the pair 2130969686 and 2130969694 recurs here as in many other
     * arrays, each time at a different position.
     */
    public static int[] STYLEABLE_Y0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968782, 2130968783, 2130968787, 2130968788, 2130968791, 2130968792, 2130968793, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968806, 2130968807, 2130968808, 2130968810, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130969051, 2130969182, 2130969201, 2130969206, 2130969651, 2130969686, 2130969694, 2130969725, 2130969908, 2130969923};
    public static int[] STYLEABLE_N1 = {2130968781, 2130968802, 2130968803, 2130968804, 2130969681, 2130969750, 2130969752};
    public static int[] STYLEABLE_O1 = {2130969224, 2130969226, 2130969227};
    public static int[] STYLEABLE_S1 = {2130968822, 2130968825};
    /**
     * Three ids. The middle one, 2130969416, alone makes up STYLEABLE_w5, so an index of 1 fits
     * this array but throws on STYLEABLE_w5.
     */
    public static int[] STYLEABLE_V1 = {2130968823, 2130969416, 2130969682};
    public static int[] STYLEABLE_Z1 = {2130968837, 2130968838, 2130968839, 2130968931, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969084, 2130969150, 2130969441, 2130969660, 2130969662, 2130969795, 2130969958, 2130969960, 2130969961, 2130969968, 2130969971, 2130969974};
    public static int[] STYLEABLE_a2 = {2130969292, 2130969293};
    public static int[] STYLEABLE_b2 = {16843173, 16843551, 16844359, 2130968632, 2130969277};
    public static int[] STYLEABLE_c2 = {16843015, 2130968742, 2130968752, 2130968753};
    /**
     * STYLEABLE_d2, e2, g2 and L2 all begin with 16842948, the sole id of STYLEABLE_c9, so
     * position 0 agrees across them. They diverge from position 1 on, so larger indices must be
     * chosen per array.
     */
    public static int[] STYLEABLE_d2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968696, 2130968697, 2130968698, 2130968774, 2130968913, 2130968914, 2130969010, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969172, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969352, 2130969357, 2130969505, 2130969506, 2130969556, 2130969565, 2130969591, 2130969622, 2130969623, 2130969624, 2130970003, 2130970005, 2130970007, 2130970031};
    public static int[] STYLEABLE_e2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697, 2130968698, 2130968774, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968910, 2130968913, 2130968914, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969172, 2130969286, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969352, 2130969353, 2130969357};
    public static int[] STYLEABLE_f2 = {2130968916, 2130969570};
    /**
     * STYLEABLE_g2 matches STYLEABLE_d2 at positions 0 to 12. It then inserts 16843189 and
     * 16843190, so 16843551 is at 13 in STYLEABLE_d2 and at 15 here.
     */
    public static int[] STYLEABLE_g2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968696, 2130968697, 2130968698, 2130968774, 2130968909, 2130968913, 2130968914, 2130968987, 2130969010, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969172, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969352, 2130969357, 2130969505, 2130969506, 2130969556, 2130969565, 2130969591, 2130969624, 2130969783, 2130970005, 2130970007};
    public static int[] STYLEABLE_h2 = {2130969276, 2130969793};
    public static int[] STYLEABLE_i2 = {16842931, 2130969289, 2130969290, 2130969291, 2130969340, 2130969350, 2130969351};
    /**
     * STYLEABLE_j2 holds 11 ids. It lacks 2130968966, which sits between its neighbours in value,
     * so positions after 6 are offset by one from a fully contiguous run.
     */
    public static int[] STYLEABLE_j2 = {2130968650, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968967, 2130968968, 2130968969, 2130969449};
    public static int[] STYLEABLE_k2 = {2130968647, 2130968648, 2130968692, 2130968845, 2130969015, 2130969157, 2130969759, 2130969929};
    /**
     * One id, 2130969033, which is also found at different positions in STYLEABLE_a, k, m2, q2 and
     * others.
     */
    public static int[] STYLEABLE_l2 = {2130969033};
    public static int[] STYLEABLE_m2 = {2130968836, 2130969033, 2130969077, 2130969078, 2130969182, 2130969725, 2130969739};
    public static int[] STYLEABLE_n2 = {2130968699, 2130968700};
    public static int[] STYLEABLE_q2 = {16842766, 2130968673, 2130968674, 2130968714, 2130969033, 2130969051, 2130969092, 2130969093, 2130969182, 2130969199, 2130969440, 2130969616, 2130969651, 2130969686, 2130969694, 2130969725, 2130970017};
    /**
     * STYLEABLE_r2 holds only the first id of STYLEABLE_n2, so position 0 agrees between them and
     * position 1 exists only in STYLEABLE_n2.
     */
    public static int[] STYLEABLE_r2 = {2130968699};
    public static int[] STYLEABLE_t2 = {2130969263, 2130969363};
    /**
     * Eight consecutive ids, so position p holds 2130969139 plus p, up to 2130969146 at position
     * 7.
     */
    public static int[] STYLEABLE_u2 = {2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146};
    public static int[] STYLEABLE_v2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969137, 2130969147, 2130969148, 2130969149, 2130970012};
    public static int[] STYLEABLE_w2 = {16843017, 16843264, 2130969152};
    /**
     * 16842961 is at position 2 in STYLEABLE_A2 but at 1 in STYLEABLE_B2, because only
     * STYLEABLE_A2 has 16842960 before it.
     */
    public static int[] STYLEABLE_A2 = {16842755, 16842960, 16842961};
    public static int[] STYLEABLE_B2 = {16842755, 16842961};
    public static int[] STYLEABLE_C2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] STYLEABLE_D2 = {16843173, 16844052};
    public static int[] STYLEABLE_E2 = {2130968634, 2130968711, 2130968735, 2130968932, 2130968954, 2130969215, 2130969216, 2130969217, 2130969218, 2130969538, 2130969653, 2130969654, 2130969656, 2130970034};
    public static int[] STYLEABLE_F2 = {2130969385, 2130969386, 2130969387, 2130969540, 2130969542, 2130969543, 2130969545, 2130969547};
    /**
     * The first 11 ids of STYLEABLE_X8 appear here shifted up by one, because STYLEABLE_G2 starts
     * with 16843551 and STYLEABLE_X8 does not. For example, 16843552 is at 0 in STYLEABLE_X8 and
     * at 1 here, and 16843840 is at 10 there and 11 here.
     */
    public static int[] STYLEABLE_G2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968959, 2130969154, 2130969505, 2130969507, 2130970003, 2130970005, 2130970007};
    /**
     * STYLEABLE_H2 and STYLEABLE_J2 each hold 21 ids and agree at positions 0 to 15. H2 ends with
     * 2130970040 to 2130970044 and J2 with 2130970039 to 2130970043, so 2130970040 is at 16 here
     * and at 17 in STYLEABLE_J2.
     */
    public static int[] STYLEABLE_H2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968959, 2130969154, 2130969505, 2130969507, 2130970005, 2130970007, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044};
    public static int[] STYLEABLE_I2 = {2130968959, 2130969010, 2130969154, 2130969274, 2130969507, 2130969556, 2130969559, 2130969560, 2130969561, 2130969562, 2130969753, 2130970005};
    public static int[] STYLEABLE_J2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968959, 2130969154, 2130969505, 2130969507, 2130970005, 2130970007, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043};
    /**
     * STYLEABLE_K2 holds 13 ids; it ends with two contiguous triples, 2130970009 to 2130970011 at
     * positions 7 to 9 and 2130970028 to 2130970030 at 10 to 12.
     */
    public static int[] STYLEABLE_K2 = {2130969154, 2130969507, 2130969508, 2130969509, 2130969528, 2130969530, 2130969531, 2130970009, 2130970010, 2130970011, 2130970028, 2130970029, 2130970030};
    public static int[] STYLEABLE_L2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968696, 2130968697, 2130968698, 2130968774, 2130968913, 2130968914, 2130969172, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969352, 2130969357, 2130969439, 2130969444, 2130969454, 2130969458};
    public static int[] STYLEABLE_M2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968999, 2130969004, 2130969445, 2130969723};
    public static int[] STYLEABLE_N2 = {16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_O2 = {2130969221, 2130969225, 2130969999};
    public static int[] STYLEABLE_S2 = {16843436, 16843437};
    public static int[] STYLEABLE_T2 = {2130968666, 2130968667, 2130968668, 2130968669, 2130968673};
    /**
     * Six consecutive ids, position p holding 2130969388 plus p.
     */
    public static int[] STYLEABLE_Z2 = {2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393};
    public static int[] STYLEABLE_a3 = {16843296, 16843916, 2130969023, 2130969745, 2130969746, 2130969747, 2130969748};
    public static int[] STYLEABLE_i3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968673, 2130968674, 2130968942, 2130969033, 2130969200, 2130969202, 2130969203, 2130969204, 2130969207, 2130969208, 2130969651, 2130969686, 2130969694, 2130969796, 2130969797, 2130969973};
    public static int[] STYLEABLE_D3 = {16842766, 2130968780, 2130969681, 2130969752};
    public static int[] STYLEABLE_I3 = {16843277, 2130968673, 2130968972, 2130968973, 2130968974, 2130968975, 2130969522, 2130969629, 2130970057, 2130970058, 2130970059};
    public static int[] STYLEABLE_S3 = {16843191, 16843192, 16843193, 16843194, 2130969244, 2130969256, 2130969257, 2130969264, 2130969265, 2130969270};
    public static int[] STYLEABLE_d4 = {16843237, 2130968757, 2130968782, 2130968784, 2130968785, 2130968786, 2130968787, 2130969651, 2130969686, 2130969694, 2130969787, 2130969796, 2130969797};
    public static int[] STYLEABLE_o4 = {16843015, 2130968742, 2130968744, 2130968746, 2130968747, 2130968752, 2130968773, 2130968789, 2130969055, 2130969062, 2130970019};
    public static int[] STYLEABLE_z4 = {2130969788, 2130969789};
    public static int[] STYLEABLE_A4 = {2130969000, 2130969002, 2130969003, 2130969005, 2130969283};
    public static int[] STYLEABLE_F4 = {2130968752, 2130970019};
    /**
     * STYLEABLE_I4 holds just the pair 2130969686 and 2130969694 at positions 0 and 1. The same
     * pair sits at 8 and 9 in STYLEABLE_k6 and at 7 and 8 in STYLEABLE_S5.
     */
    public static int[] STYLEABLE_I4 = {2130969686, 2130969694};
    public static int[] STYLEABLE_L4 = {2130969933, 2130969934, 2130969935, 2130969936, 2130969994, 2130969995, 2130969996};
    /**
     * STYLEABLE_M4 and STYLEABLE_Q4 agree at positions 1 and 2 and differ only at 0, so indices 1
     * and 2 read the same id from either array.
     */
    public static int[] STYLEABLE_M4 = {16843958, 16844159, 2130969362};
    public static int[] STYLEABLE_Q4 = {16842804, 16844159, 2130969362};
    public static int[] STYLEABLE_U4 = {2130968673, 2130968824, 2130969275};
    public static int[] STYLEABLE_Y4 = {2130969381, 2130969383, 2130969515, 2130969805, 2130969959};
    public static int[] STYLEABLE_e5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_f5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968633, 2130968917, 2130969207, 2130969208, 2130969526, 2130969721, 2130969981};
    public static int[] STYLEABLE_g5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969615, 2130969798};
    /**
     * Six consecutive ids, position p holding 2130969459 plus p.
     */
    public static int[] STYLEABLE_h5 = {2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464};
    public static int[] STYLEABLE_i5 = {2130968637, 2130968640, 2130969010, 2130969504, 2130969506, 2130969556, 2130969622, 2130969623, 2130969624, 2130970005};
    public static int[] STYLEABLE_j5 = {2130969529, 2130969532};
    public static int[] STYLEABLE_k5 = {2130968644, 2130968956, 2130969286, 2130969465, 2130969505, 2130969726};
    public static int[] STYLEABLE_l5 = {2130968976, 2130969287};
    /**
     * Three consecutive ids, 2130969859 to 2130969861 at positions 0 to 2.
     */
    public static int[] STYLEABLE_m5 = {2130969859, 2130969860, 2130969861};
    public static int[] STYLEABLE_n5 = {16843093, 16843097, 16843173, 2130969384, 2130969686};
    /**
     * STYLEABLE_o5 holds 16 ids, positions 0 to 15; 2130969267 to 2130969270 are contiguous at 10
     * to 13.
     */
    public static int[] STYLEABLE_o5 = {2130968615, 2130968673, 2130969033, 2130969242, 2130969243, 2130969248, 2130969249, 2130969253, 2130969254, 2130969255, 2130969267, 2130969268, 2130969269, 2130969270, 2130969280, 2130969446};
    public static int[] STYLEABLE_p5 = {2130969175, 2130969251, 2130969448, 2130969540, 2130969545, 2130969547, 2130969686, 2130969694};
    public static int[] STYLEABLE_q5 = {16842931, 16842964, 16842973, 16843039, 2130968717, 2130969002, 2130969003, 2130969021, 2130969033, 2130969175, 2130969243, 2130969245, 2130969247, 2130969248, 2130969249, 2130969250, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969266, 2130969268, 2130969270, 2130969271, 2130969446, 2130969686, 2130969694, 2130969799, 2130969800, 2130969801, 2130969802, 2130969982};
    public static int[] STYLEABLE_r5 = {2130968821, 2130969857};
    /**
     * STYLEABLE_s5 holds 19 ids. Positions 11 to 15 are the contiguous 2130969767 to 2130969771,
     * and the last three, 2130969985 to 2130969987, fill 16 to 18.
     */
    public static int[] STYLEABLE_s5 = {2130968652, 2130969007, 2130969008, 2130969009, 2130969361, 2130969435, 2130969443, 2130969510, 2130969520, 2130969534, 2130969652, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969985, 2130969986, 2130969987};
    public static int[] STYLEABLE_t5 = {16843126, 16843465, 2130969537};
    public static int[] STYLEABLE_u5 = {2130969784};
    public static int[] STYLEABLE_v5 = {16842972, 16843551, 2130969328, 2130969505, 2130970031};
    public static int[] STYLEABLE_w5 = {2130969416};
    public static int[] STYLEABLE_y5 = {2130969456, 2130970023};
    public static int[] STYLEABLE_z5 = {2130969539, 2130969546};
    /**
     * STYLEABLE_A5 holds 12 ids, starting with 16842948 like STYLEABLE_c9; positions 3 to 7 are
     * the contiguous 2130969094 to 2130969098.
     */
    public static int[] STYLEABLE_A5 = {16842948, 16842987, 16842993, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969288, 2130969649, 2130969758, 2130969773};
    public static int[] STYLEABLE_C5 = {2130969232};
    public static int[] STYLEABLE_D5 = {2130968706};
    public static int[] STYLEABLE_F5 = {16842804, 16843087, 16843088, 2130968673, 2130968977, 2130968980, 2130969033, 2130969151, 2130969183, 2130969515, 2130969796, 2130969797, 2130969957};
    public static int[] STYLEABLE_G5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968654, 2130968663, 2130968673, 2130968826, 2130968907, 2130968979, 2130969159, 2130969175, 2130969183, 2130969209, 2130969285, 2130969625, 2130969626, 2130969668, 2130969669, 2130969670, 2130969803, 2130969814, 2130970018, 2130970032};
    /**
     * Ten ids with 2130968942 absent. Positions 0 to 4 hold 2130968937 plus p and positions 5 to 9
     * hold 2130968938 plus p; for example, position 5 holds 2130968943.
     */
    public static int[] STYLEABLE_H5 = {2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947};
    public static int[] STYLEABLE_S5 = {2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969686, 2130969694, 2130969796, 2130969797};
    /**
     * STYLEABLE_c6 holds 8 ids. Its first five match STYLEABLE_t0 at positions 0 to 4, so indices
     * below 5 read the same ids from both arrays.
     */
    public static int[] STYLEABLE_c6 = {16843039, 16843040, 16843840, 2130968673, 2130968701, 2130968936, 2130969686, 2130969694};
    /**
     * STYLEABLE_i6 holds 30 ids, positions 0 to 29. 2130969999, its last id, is at position 2 in
     * STYLEABLE_O2.
     */
    public static int[] STYLEABLE_i6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969173, 2130969174, 2130969278, 2130969279, 2130969457, 2130969930, 2130969931, 2130969932, 2130969937, 2130969938, 2130969939, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969951, 2130969952, 2130969953, 2130969990, 2130969991, 2130969992, 2130969997, 2130969998, 2130969999};
    public static int[] STYLEABLE_j6 = {2130969755, 2130969756, 2130969757};
    public static int[] STYLEABLE_k6 = {16843039, 2130968613, 2130968641, 2130968670, 2130968673, 2130968674, 2130969033, 2130969436, 2130969686, 2130969694};
    public static int[] STYLEABLE_v6 = {16842930, 16843126, 16843131, 16843362, 2130969599};
    public static int[] STYLEABLE_w6 = {16842960, 2130968915};
    public static int[] STYLEABLE_x6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Single id 16843161, the same as STYLEABLE_j at 0 and STYLEABLE_i at 1.
     */
    public static int[] STYLEABLE_y6 = {16843161};
    public static int[] STYLEABLE_z6 = {2130968981};
    /**
     * STYLEABLE_A6 holds 14 ids, positions 0 to 13, with 2130969940 to 2130969942 contiguous at 8
     * to 10.
     */
    public static int[] STYLEABLE_A6 = {16843044, 16843045, 16843074, 2130969728, 2130969766, 2130969820, 2130969821, 2130969825, 2130969940, 2130969941, 2130969942, 2130969989, 2130970001, 2130970002};
    /**
     * The single id 2130970019 is also the last entry of STYLEABLE_F4, at position 1, and of
     * STYLEABLE_o4, at 10.
     */
    public static int[] STYLEABLE_B6 = {2130970019};
    public static int[] STYLEABLE_D6 = {16842754, 16842994, 16843087};
    /**
     * 27 ids. Positions 0 to 21 hold 2130969828 plus p. Because 2130969850 and 2130969853 are
     * absent, positions 22 to 26 hold 2130969851, 2130969852, 2130969854, 2130969855 and
     * 2130969856.
     */
    public static int[] STYLEABLE_E6 = {2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969851, 2130969852, 2130969854, 2130969855, 2130969856};
    /**
     * STYLEABLE_g7 holds 16 ids, positions 0 to 15; the four ids it shares with STYLEABLE_D are
     * its last four.
     */
    public static int[] STYLEABLE_g7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969138, 2130969148, 2130969862, 2130969918};
    public static int[] STYLEABLE_u7 = {2130969913};
    public static int[] STYLEABLE_w7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968957, 2130968958, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969063, 2130969064, 2130969068, 2130969177, 2130969178, 2130969179, 2130969180, 2130969188, 2130969189, 2130969190, 2130969191, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969567, 2130969568, 2130969569, 2130969612, 2130969613, 2130969614, 2130969686, 2130969694, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969811, 2130969812, 2130969813};
    public static int[] STYLEABLE_R8 = {16842804, 2130969049, 2130969050};
    /**
     * STYLEABLE_V8 holds 30 ids. 2130968918 to 2130968923 sit at positions 5 to 10 here but at 3
     * to 8 in STYLEABLE_a.
     */
    public static int[] STYLEABLE_V8 = {16842927, 16843072, 2130968743, 2130968834, 2130968835, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130969380, 2130969382, 2130969437, 2130969446, 2130969513, 2130969514, 2130969599, 2130969804, 2130969806, 2130969807, 2130969958, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969969, 2130969970};
    public static int[] STYLEABLE_W8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968673, 2130969724};
    public static int[] STYLEABLE_X8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970003};
    /**
     * STYLEABLE_Y8 holds 11 ids, positions 0 to 10, opening with 16842960.
     */
    public static int[] STYLEABLE_Y8 = {16842960, 2130968660, 2130968911, 2130968912, 2130969027, 2130969287, 2130969502, 2130969556, 2130969774, 2130970004, 2130970006};
    /**
     * 2130968915 is at position 0 here and at 1 in STYLEABLE_w6.
     */
    public static int[] STYLEABLE_Z8 = {2130968915, 2130969638, 2130969639, 2130969640, 2130969641};
    public static int[] STYLEABLE_a9 = {16842752, 16842970, 2130969541, 2130969544, 2130969928};
    public static int[] STYLEABLE_b9 = {16842964, 2130968673, 2130968674};
    public static int[] STYLEABLE_c9 = {16842948};
    /**
     * Three ids, so only positions 0 to 2 are valid; any of the larger index values throws.
     */
    public static int[] STYLEABLE_d9 = {16842960, 16842994, 16842995};
}
