/*
 * Fills the school menu screen with one child menu fragment for each type-1 role of the logged-in
 * user. initView keeps only the type-1 roles from DataRepository.userInfo, in their original
 * order. It then walks that list, maps each role id to a routed fragment path and places that
 * fragment in the next frame layout.
 */
package com.xh.module_school.fragment;

import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Role;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/school/menu")
public class SchoolMenuFragment extends BaseFragment {

    /**
     * These ten slots are filled in order, and a role's place in the filtered list picks its slot,
     * so at most ten type-1 roles fit.
     */
    public int[] viewIds = {R.id.frame1Layout, R.id.frame2Layout,
            R.id.frame3Layout, R.id.frame4Layout, R.id.frame5Layout, R.id.frame6Layout,R.id.frame7Layout,R.id.frame8Layout,R.id.frame9Layout,R.id.frame10Layout};

    @Override
    public int initLayout() {
        return R.layout.fragment_school_menu;
    }

    @Override
    public void initView(View view) {

        List<Role> roleList=new ArrayList<>();
        for(Role role:DataRepository.userInfo.getRoles()){
            if(role.getType().intValue()==1){
                roleList.add(role);
            }
        }

        // Every role of type 1 takes a slot, even when no menu is added for its id
        int index = 0;
        for (int i = 0; i < roleList.size(); i++) {
            Role role = roleList.get(i);
            Log.d("TAG", "initView: role=========="+role.getId());
            // Examples of the mapping: roles with ids 2, 3 and 4 put the teacher menu in frame1,
            // leave frame2 empty and put the school master menu in frame3.
            switch (role.getId().intValue()) {
                case 0:// 局
                    // commitNowAllowingStateLoss applies the replace at once, so each frame is
                    // filled before the next role is handled, and it does not throw if the
                    // fragment's state was already saved.
                    getChildFragmentManager().beginTransaction().replace(viewIds[index], FragmentUtils.getFragment("/school/bureau")).commitNowAllowingStateLoss();
                    break;
                case 1://班主任
                    getChildFragmentManager().beginTransaction().replace(viewIds[index], FragmentUtils.getFragment("/school/clasmaster/menu")).commitNowAllowingStateLoss();
                    break;
                case 2://老师
                    getChildFragmentManager().beginTransaction().replace(viewIds[index], FragmentUtils.getFragment("/school/teacher/menu")).commitNowAllowingStateLoss();
                    break;
                case 4://校长
                    getChildFragmentManager().beginTransaction().replace(viewIds[index], FragmentUtils.getFragment("/school/schoolmaster/menu")).commitNowAllowingStateLoss();
                    break;

            }
            index++;
        }
    }

}
