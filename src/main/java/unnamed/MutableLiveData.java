package unnamed;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        assertMainThread("setValue");
        // mVersion is bumped and the value stored before dispatchingValue(null) runs, so it sees both.
        mVersion++;
        this.mData = value;
        dispatchingValue(null);
    }

}
