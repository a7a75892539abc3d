// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.holder.CBViewHolderCreator),
// which the registry does not serve: makes a page holder from the inflated page layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
