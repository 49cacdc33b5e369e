package com.raldador.tar2.role;

import com.raldador.tar2.data.ResDefine;

/** A driver the player can race as. */
public class Role {
    private final int roleId;

    public Role(int roleId) {
        this.roleId = roleId;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getHeadImg() {
        return ResDefine.ROLE.HEAD_IMG[roleId];
    }
}
