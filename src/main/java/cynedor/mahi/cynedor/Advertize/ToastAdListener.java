/*
 * Ad event listener that keeps the Context given at construction and reacts to no ad event: each
 * callback, including a load failure with any error code, returns without doing anything.
 */
package cynedor.mahi.cynedor.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener{
    private Context mContext;

    public ToastAdListener(Context mContext)
    {
        this.mContext = mContext;
    }

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        switch (errorCode){
            default:
                return;
        }
    }

    @Override
    public void onAdLeftApplication()
    {
    }

    @Override
    public void onAdLoaded()
    {
    }

    @Override
    public void onAdOpened()
    {
    }
}
