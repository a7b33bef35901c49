package unnamed;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void g(T value) {
        a("setValue");
        // b_5 is bumped and the value stored before c(null) runs, so c sees both.
        b_5++;
        this.b_4 = value;
        c(null);
    }

}
