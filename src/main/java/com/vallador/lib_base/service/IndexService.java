/*
 * ARouter provider contract that supplies a Fragment for the index page.
 */
package com.vallador.lib_base.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IndexService extends IProvider {
    Fragment getIndexFragment();
}
