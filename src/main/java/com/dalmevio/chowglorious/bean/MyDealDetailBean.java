/*
 * Models a deal detail response as nested plain data holders: the outer class extends BaseBean and
 * adds one DataBean, which carries deal-level text values plus two lists. Each
 * CertificateProcessingBean in one list describes a processing step and carries its own list of
 * EvaluationBean entries. The deal-level evaluation list reuses that same EvaluationBean type, so
 * both levels share one shape. Every getter returns its field directly and every setter stores the
 * passed value as is, with no copying, parsing or validation. Callers walk data, then the lists,
 * then each entry, null-checking at every level because nothing is initialized beyond Java
 * defaults.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * Adds only the data holder to what BaseBean already defines. An instance with no setData call
 * reports null from getData, so chained calls such as getData().getDeal_id() need a null check
 * first.
 */
public class MyDealDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Holds deal-level values. Every scalar field is a String, so numbers and dates arrive as
     * text. Any arithmetic, comparison or date handling needs an explicit parse by the caller,
     * which must also handle null and unparsable text.
     */
    public static class DataBean {
		private String area;
		private String avatar;
		private String deal_user_id;
		private String deal_username;
		private String deal_user_phone;
		/**
		 * Typed with the EvaluationBean nested two levels down, so deal-level and per-step
		 * evaluations are read with the same class and the same getters.
		 */
		private List<CertificateProcessingBean.EvaluationBean> evaluation;
		/**
		 * Held as a String here and in CertificateProcessingBean but as an int in EvaluationBean,
		 * so matching them needs a conversion. For example "42".equals(String.valueOf(42)) is
		 * true, while comparing the String to the int directly does not compile.
		 */
		private String deal_id;
		private String community;
		private String block;
		private String unit_name;
		private String room_code;
		private String agreement_code;
		private String owner_name;
		private String client_name;
		/**
		 * Has the same name as the per-step complete_date in CertificateProcessingBean, but the
		 * two are separate fields, and setting one never changes the other.
		 */
		private String complete_date;
		private String type;
		/**
		 * Like the other date fields here, this is held as text with no format enforced; this
		 * class neither parses nor checks it.
		 */
		private String rengou_date;
		/**
		 * A String, so any amount arithmetic needs a parse first, and null or empty text would
		 * make Integer.parseInt or new BigDecimal throw.
		 */
		private String payment;
		private String house_area;
		private String contract_date;
		private String huanqian_date;
		private String blank_payment_type;
		private String deal_type;
		private String user_type;
		private String user_call;
		/**
		 * Fully qualified here although List is imported; both name the same java.util.List type.
		 * The list stays null until set, and its entries keep the order in which they were added.
		 */
		private java.util.List<CertificateProcessingBean> certificate_processing;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDeal_user_id() {
            return deal_user_id;
        }

        public void setDeal_user_id(String deal_user_id) {
            this.deal_user_id = deal_user_id;
        }

        public String getDeal_username() {
            return deal_username;
        }

        public void setDeal_username(String deal_username) {
            this.deal_username = deal_username;
        }

        public String getDeal_user_phone() {
            return deal_user_phone;
        }

        public void setDeal_user_phone(String deal_user_phone) {
            this.deal_user_phone = deal_user_phone;
        }

        /**
         * Returns the stored list object itself, not a copy, so adding to or removing from the
         * result changes what this bean holds.
         */
        public java.util.List<CertificateProcessingBean.EvaluationBean> getEvaluation() {
            return evaluation;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list show
         * through getEvaluation. Passing null clears the field.
         */
        public void setEvaluation(java.util.List<CertificateProcessingBean.EvaluationBean> evaluation) {
            this.evaluation = evaluation;
        }

        public String getDeal_id() {
            return deal_id;
        }

        public void setDeal_id(String deal_id) {
            this.deal_id = deal_id;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getRoom_code() {
            return room_code;
        }

        public void setRoom_code(String room_code) {
            this.room_code = room_code;
        }

        public String getAgreement_code() {
            return agreement_code;
        }

        public void setAgreement_code(String agreement_code) {
            this.agreement_code = agreement_code;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public String getComplete_date() {
            return complete_date;
        }

        public void setComplete_date(String complete_date) {
            this.complete_date = complete_date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRengou_date() {
            return rengou_date;
        }

        public void setRengou_date(String rengou_date) {
            this.rengou_date = rengou_date;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getHouse_area() {
            return house_area;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        public String getContract_date() {
            return contract_date;
        }

        public void setContract_date(String contract_date) {
            this.contract_date = contract_date;
        }

        public String getHuanqian_date() {
            return huanqian_date;
        }

        public void setHuanqian_date(String huanqian_date) {
            this.huanqian_date = huanqian_date;
        }

        public String getBlank_payment_type() {
            return blank_payment_type;
        }

        public void setBlank_payment_type(String blank_payment_type) {
            this.blank_payment_type = blank_payment_type;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_call() {
            return user_call;
        }

        public void setUser_call(String user_call) {
            this.user_call = user_call;
        }

        /**
         * Returns null when no list was set, so loops over the result need a guard. An empty list
         * and a missing one are different states.
         */
        public java.util.List<CertificateProcessingBean> getCertificate_processing() {
            return certificate_processing;
        }

        /**
         * Stores the given list by reference, like setEvaluation, so the caller and this bean
         * share one list object.
         */
        public void setCertificate_processing(java.util.List<CertificateProcessingBean> certificate_processing) {
            this.certificate_processing = certificate_processing;
        }

        /**
         * Describes one step record in the certificate_processing list. Besides its own fields it
         * repeats identifying values such as deal_id, company_id and city_id, all as text, and
         * holds a nested evaluation list for that step.
         */
        public static class CertificateProcessingBean {
			private String id;
			private String process_status;
			private String completion_time;
			private String estimated_time;
			private String operator;
			private String operator_id;
			private String process_name;
			private String remake;
			private String follow_person;
            /**
             * Separate from DataBean's avatar field; each nesting level keeps its own value.
             */
            private String avatar;
			private String follow_person_phone;
			private String document_id;
			private String company_id;
			/**
			 * Repeats the deal identifier per step as a String; nothing in this class checks that
			 * it equals DataBean's deal_id.
			 */
			private String deal_id;
			private String plan_date;
			private String remind_date;
			private String progress_name;
			private String complete_date;
			private String status;
			/**
			 * Kept as text, so sorting entries by it with String comparison puts "10" before "9".
			 * Parse with Integer.parseInt first when numeric order is meant, and guard against
			 * null or non-numeric text.
			 */
			private String tab_order;
			private String username;
			private String user_id;
			private String department_id;
			private String operate_username;
			private String operate_user_id;
			private String operate_department_id;
			private String operate_time;
			private String memo;
			private String create_time;
			private String update_time;
			/**
			 * A String rather than a boolean, so any test on it compares text and has to allow for
			 * null.
			 */
			private String if_deleted;
			private String city_id;
			private String handle_time;
			private String handle_address;
			private String follow_person_id;
			private String progress_description;
			/**
			 * Like the two fields after it, this flag is text. Compare it with a literal's equals
			 * method, which returns false for a null field instead of throwing
			 * NullPointerException. Do not use ==, which compares references.
			 */
			private String is_open_follow_person_phone;
			private String is_must_follow_person;
			private String is_open_comment;
			/**
			 * Evaluations attached to this single step. The list is null until set, and it is
			 * independent of the deal-level evaluation list even though both use EvaluationBean.
			 */
			private java.util.List<EvaluationBean> evaluation;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProcess_status() {
                return process_status;
            }

            public void setProcess_status(String process_status) {
                this.process_status = process_status;
            }

            public String getCompletion_time() {
                return completion_time;
            }

            public void setCompletion_time(String completion_time) {
                this.completion_time = completion_time;
            }

            public String getEstimated_time() {
                return estimated_time;
            }

            public void setEstimated_time(String estimated_time) {
                this.estimated_time = estimated_time;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getOperator_id() {
                return operator_id;
            }

            public void setOperator_id(String operator_id) {
                this.operator_id = operator_id;
            }

            public String getProcess_name() {
                return process_name;
            }

            public void setProcess_name(String process_name) {
                this.process_name = process_name;
            }

            public String getRemake() {
                return remake;
            }

            public void setRemake(String remake) {
                this.remake = remake;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getFollow_person_phone() {
                return follow_person_phone;
            }

            public void setFollow_person_phone(String follow_person_phone) {
                this.follow_person_phone = follow_person_phone;
            }

            public String getDocument_id() {
                return document_id;
            }

            public void setDocument_id(String document_id) {
                this.document_id = document_id;
            }

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public String getDeal_id() {
                return deal_id;
            }

            public void setDeal_id(String deal_id) {
                this.deal_id = deal_id;
            }

            public String getPlan_date() {
                return plan_date;
            }

            public void setPlan_date(String plan_date) {
                this.plan_date = plan_date;
            }

            public String getRemind_date() {
                return remind_date;
            }

            public void setRemind_date(String remind_date) {
                this.remind_date = remind_date;
            }

            public String getProgress_name() {
                return progress_name;
            }

            public void setProgress_name(String progress_name) {
                this.progress_name = progress_name;
            }

            public String getComplete_date() {
                return complete_date;
            }

            public void setComplete_date(String complete_date) {
                this.complete_date = complete_date;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTab_order() {
                return tab_order;
            }

            public void setTab_order(String tab_order) {
                this.tab_order = tab_order;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getOperate_username() {
                return operate_username;
            }

            public void setOperate_username(String operate_username) {
                this.operate_username = operate_username;
            }

            public String getOperate_user_id() {
                return operate_user_id;
            }

            public void setOperate_user_id(String operate_user_id) {
                this.operate_user_id = operate_user_id;
            }

            public String getOperate_department_id() {
                return operate_department_id;
            }

            public void setOperate_department_id(String operate_department_id) {
                this.operate_department_id = operate_department_id;
            }

            public String getOperate_time() {
                return operate_time;
            }

            public void setOperate_time(String operate_time) {
                this.operate_time = operate_time;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getIf_deleted() {
                return if_deleted;
            }

            public void setIf_deleted(String if_deleted) {
                this.if_deleted = if_deleted;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getHandle_time() {
                return handle_time;
            }

            public void setHandle_time(String handle_time) {
                this.handle_time = handle_time;
            }

            public String getHandle_address() {
                return handle_address;
            }

            public void setHandle_address(String handle_address) {
                this.handle_address = handle_address;
            }

            public String getFollow_person() {
                return follow_person;
            }

            public void setFollow_person(String follow_person) {
                this.follow_person = follow_person;
            }

            public String getFollow_person_id() {
                return follow_person_id;
            }

            public void setFollow_person_id(String follow_person_id) {
                this.follow_person_id = follow_person_id;
            }

            public String getProgress_description() {
                return progress_description;
            }

            public void setProgress_description(String progress_description) {
                this.progress_description = progress_description;
            }

            public String getIs_open_follow_person_phone() {
                return is_open_follow_person_phone;
            }

            public void setIs_open_follow_person_phone(String is_open_follow_person_phone) {
                this.is_open_follow_person_phone = is_open_follow_person_phone;
            }

            public String getIs_must_follow_person() {
                return is_must_follow_person;
            }

            public void setIs_must_follow_person(String is_must_follow_person) {
                this.is_must_follow_person = is_must_follow_person;
            }

            public String getIs_open_comment() {
                return is_open_comment;
            }

            public void setIs_open_comment(String is_open_comment) {
                this.is_open_comment = is_open_comment;
            }

            /**
             * Returns the step's own list by reference, so edits through the result change this
             * entry.
             */
            public java.util.List<EvaluationBean> getEvaluation() {
                return evaluation;
            }

            public void setEvaluation(java.util.List<EvaluationBean> evaluation) {
                this.evaluation = evaluation;
            }

            /**
             * Unlike the two outer classes, this one mostly uses int fields. An int that is never
             * set reads as 0, so a stored 0 and a missing value look the same to callers.
             */
            public static class EvaluationBean {
				private int deal_id;

                public int getDeal_id() {
                    return deal_id;
                }

                public void setDeal_id(int deal_id) {
                    this.deal_id = deal_id;
                }

                /**
                 * Reads node_id, which is declared further down the class. Java lets methods use
                 * fields declared after them, so moving the declaration does not affect these
                 * accessors.
                 */
                public int getNode_id() {
                    return node_id;
                }

                public void setNode_id(int node_id) {
                    this.node_id = node_id;
                }

                private int node_id;
				/**
				 * speed, profession and attitude are plain ints with no range check in their
				 * setters, so any int, including a negative one, is stored as given.
				 */
				private int speed;
				private int profession;
				private int attitude;
				/**
				 * evaluation_phone and evaluation_content are, with username, the only String
				 * fields here; they read as null, not 0, when never set.
				 */
				private String evaluation_phone;
				private String evaluation_content;
				private int user_id;
				private String username;
				/**
				 * An int here but a String in CertificateProcessingBean. It can hold at most
				 * 2147483647, so a wider number would need to be narrowed before it could be
				 * passed to setCreate_time.
				 */
				private int create_time;
				public int getSpeed() {
					return speed;
				}
				public void setSpeed(int speed) {
					this.speed = speed;
				}
				public int getProfession() {
					return profession;
				}
				public void setProfession(int profession) {
					this.profession = profession;
				}
				public int getAttitude() {
					return attitude;
				}
				public void setAttitude(int attitude) {
					this.attitude = attitude;
				}
				public String getEvaluation_phone() {
					return evaluation_phone;
				}
				public void setEvaluation_phone(String evaluation_phone) {
					this.evaluation_phone = evaluation_phone;
				}
				public String getEvaluation_content() {
					return evaluation_content;
				}
				public void setEvaluation_content(String evaluation_content) {
					this.evaluation_content = evaluation_content;
				}
				public int getUser_id() {
					return user_id;
				}
				public void setUser_id(int user_id) {
					this.user_id = user_id;
				}
				public String getUsername() {
					return username;
				}
				public void setUsername(String username) {
					this.username = username;
				}
				public int getCreate_time() {
					return create_time;
				}
				public void setCreate_time(int create_time) {
					this.create_time = create_time;
				}
            }
        }
    }


}
