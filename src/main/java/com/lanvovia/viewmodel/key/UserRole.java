package com.lanvovia.viewmodel.key;

/** Role of the logged-in user; getRole() is the value cached under "user_role". */
public enum UserRole {
    employee(1), hirer(2), enterprise(3), agent(4);

    private final int role;

    UserRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
