/*
 * Identifies a TV model family from a model name string and maps each family to a title string
 * resource. recognize reads the fifth character of a Samsung-style name to pick a series, with a
 * special case for LG, and the integer form of each constant is its ordinal through toInt and
 * fromInt.
 */
package com.lorlezo.remote.core;

import android.text.TextUtils;

import com.lorlezo.remote.R;

public enum TvModel {

    // It is important that these values are set in order.
    SAMSUNG_TV_B_SERIES(R.string.samsung_tv_b_series),
    SAMSUNG_TV_C_SERIES(R.string.samsung_tv_c_series),
    SAMSUNG_TV_D_SERIES(R.string.samsung_tv_d_series),
    SAMSUNG_TV_E_SERIES(R.string.samsung_tv_e_series),
    SAMSUNG_TV_F_SERIES(R.string.samsung_tv_f_series),
    SAMSUNG_TV_G_SERIES(R.string.samsung_tv_g_series),
    SAMSUNG_TV_H_SERIES(R.string.samsung_tv_h_series),
    SAMSUNG_TV_J_SERIES(R.string.samsung_tv_j_series),
    SAMSUNG_TV_K_SERIES(R.string.samsung_tv_k_series),
    SAMSUNG_TV_L_SERIES(R.string.samsung_tv_l_series),
    SAMSUNG_TV_M_SERIES(R.string.samsung_tv_m_series),
    SAMSUNG_TV_N_SERIES(R.string.samsung_tv_n_series),

    // This is the default value.
    SAMSUNG_TV_LATEST_SERIES(R.string.samsung_tv_latest_series),
    LG_TV(R.string.lg_tv);

    /**
     * Indexes outside 0 to 13 give null.
     */
    public static TvModel fromInt(int index) {
        return (index >= 0 && index < TvModel.values().length) ? TvModel.values()[index] : null;
    }

    /**
     * Returns null for a null or empty name and for names of four characters or fewer that are not
     * LG TV. The LG check ignores case, so lg tv matches too.
     */
    public static TvModel recognize(String modelName) {
        TvModel model = null;
        if (!TextUtils.isEmpty(modelName)) {
            if (modelName.toUpperCase().equals("LG TV")) {
                model = LG_TV;
            } else if (modelName.length() > 4) {
                // The series letter is the fifth character of the model name
                char firstChar = modelName.charAt(4);
                switch (firstChar) {
                    case 'B':
                        model = SAMSUNG_TV_B_SERIES;
                        break;
                    case 'C':
                        model = SAMSUNG_TV_C_SERIES;
                        break;
                    case 'D':
                        model = SAMSUNG_TV_D_SERIES;
                        break;
                    case 'E':
                        model = SAMSUNG_TV_E_SERIES;
                        break;
                    case 'F':
                        model = SAMSUNG_TV_F_SERIES;
                        break;
                    case 'G':
                        model = SAMSUNG_TV_G_SERIES;
                        break;
                    case 'H':
                        model = SAMSUNG_TV_H_SERIES;
                        break;
                    case 'J':
                        model = SAMSUNG_TV_J_SERIES;
                        break;
                    case 'K':
                        model = SAMSUNG_TV_K_SERIES;
                        break;
                    case 'L':
                        model = SAMSUNG_TV_L_SERIES;
                        break;
                    case 'M':
                        model = SAMSUNG_TV_M_SERIES;
                        break;
                    case 'N':
                        model = SAMSUNG_TV_N_SERIES;
                        break;
                    default:
                        model = SAMSUNG_TV_LATEST_SERIES;
                        break;
                }
            }
        }
        return model;
    }

    /**
     * Returns the ordinal, which is why the constant order must stay fixed for stored values to
     * map back through fromInt.
     */
    public int toInt() {
        return this.ordinal();
    }

    private int titleId;

    TvModel(int titleId) {
        this.titleId = titleId;
    }

    public int getTitleId() {
        return titleId;
    }

}
