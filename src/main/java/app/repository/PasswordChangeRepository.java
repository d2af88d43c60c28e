package app.repository;

import com.elrifen.d_entity.bean.NewPasswordEntity;

import sc.q_2;

public interface PasswordChangeRepository {

    q_2 change(NewPasswordEntity passwordEntity);
}
